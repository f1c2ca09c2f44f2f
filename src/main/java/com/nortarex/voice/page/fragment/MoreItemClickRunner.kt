/*
 * Deletes one realtime record from the database, then reloads the fragment's list.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.page.fr.RealVoiceFragment
import androidx.lifecycle.lifecycleScope
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoreItemClickRunner(private val fragment: RealVoiceFragment, private val dbRealtime: DBRealtime) {


    suspend fun run(){

        // The delete completes on the IO dispatcher before the reload is launched, so the reload
        // cannot still show the record.
        withContext(Dispatchers.IO) {
            DatabaseManager.getInstance().delete(dbRealtime)
        }
        RealVoiceFragment.isFirstResume = false
        // The reload is tied to the fragment's lifecycle, and run returns without waiting for it.
        fragment.lifecycleScope.launch {
            ReloadListCoroutine(fragment).reloadList()
        }
    }

}
