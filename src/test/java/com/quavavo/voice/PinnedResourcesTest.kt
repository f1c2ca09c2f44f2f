/*
 * Resolves fixed numeric resource ids through the Robolectric application and checks that each one
 * gives the expected string, color, style, drawable or image. Code that keeps these ids as integer
 * literals then still finds the same resources.
 */
package com.quavavo.voice

import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Ids the code holds as numbers reach the resources pinned for them in public.xml. */
@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {
    @Test
    fun numericIdsResolve() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("隐私政策", app.getString(2131821298))
        assertEquals(0xFF45C8B6.toInt(), app.getColor(2131099721))
        assertEquals("CenterDialog", app.resources.getResourceEntryName(2131886325))
        assertNotNull(app.getDrawable(2131231091))
        assertEquals("pay_banner1", app.resources.getResourceEntryName(2131558597))
        // The same id must also decode as a bitmap, not only name an entry.
        assertNotNull(BitmapFactory.decodeResource(app.resources, 2131558597))
    }
}
