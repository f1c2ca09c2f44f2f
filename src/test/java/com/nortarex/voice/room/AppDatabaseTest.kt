/*
 * Checks, under Robolectric, that a text-translation row saved through the text DAO comes back
 * from getAll with the generated id, the same fields and equality to the saved object.
 */
package com.nortarex.voice.room

import com.nortarex.voice.room.tables.DBZTextJTrans
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /** A text translation is saved to history and listed again, off the main thread as the app does. */
    @Test
    fun textTranslationIsSavedAndListed() {
        val db = DatabaseManager.getInstance().database
        val trans = DBZTextJTrans().apply {
            original = "你好"; result = "Hello"; langFrom = "zh"; langTo = "en"
            createTime = System.currentTimeMillis()
        }
        // Blocks the test until the IO-dispatcher work finishes; trans.id takes the id that insert
        // returns, so the id and equality checks compare the stored row with the same key.
        val list = runBlocking(Dispatchers.IO) {
            trans.id = db.textDao().insert(trans)
            db.textDao().getAll()
        }
        // Expects exactly one row, so the history must start empty for this test.
        assertEquals(1, list.size)
        assertEquals(trans.id, list[0].id)
        assertEquals("Hello", list[0].result)
        assertEquals(trans, list[0])
    }
}
