/*
 * Pages history records from the database in blocks of ten, using the id of the last loaded record
 * as the cursor, and accumulates them in recordList. refresh resets the cursor, list and
 * more-flag, then loads the first page. loadPage appends the next page and serves both refresh and
 * the load-more helper. Each load publishes a fresh copy of the whole list and whether more rows
 * may follow.
 */
package com.example.aitranslator.ui.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryViewModel : ViewModel() {

    internal val recordList = mutableListOf<DBRealtime>()
    internal val recordsLiveData = MutableLiveData<List<DBRealtime>>()
    val records: MutableLiveData<List<DBRealtime>> = recordsLiveData
    val loadingLiveData = MutableLiveData<Boolean>(false)

    val loadingMoreLiveData = MutableLiveData<Boolean>(false)
    val hasMoreLiveData = MutableLiveData<Boolean>(true)
    val hasMore: MutableLiveData<Boolean> = hasMoreLiveData

    private var lastId = -1L
    private var hasMoreInternal = true

    init {
        refresh()
    }

    fun refresh() {
        // Skips the call while a refresh is already running; only the refresh loading flag is
        // checked.
        if (loadingLiveData.value == true) return
        viewModelScope.launch {
            loadingLiveData.value = true
            // A cursor of -1 makes loadPage fetch the first page instead of a later one.
            lastId = -1L
            recordList.clear()
            hasMoreInternal = true
            hasMoreLiveData.value = true
            loadPage()
            loadingLiveData.value = false
        }
    }

    suspend fun loadPage() {
        try {
            // First page when no id is known yet, otherwise the page after the last loaded id
            val page = withContext(Dispatchers.IO) {
                if (lastId == -1L) {
                    DatabaseManager.getInstance().database.realtimeDao().getPage(PAGE_SIZE) ?: emptyList()
                } else {
                    DatabaseManager.getInstance().database.realtimeDao().getPageAfter(PAGE_SIZE, lastId) ?: emptyList()
                }
            }
            // The cursor moves only on a non-empty page, so an empty result keeps the previous id.
            if (page.isNotEmpty()) lastId = page.last().id
            recordList.addAll(page)
            // A full page means more may exist. For example, 10 rows gives true and 7 gives false,
            // while exactly 20 records need a third, empty fetch to turn it false.
            hasMoreInternal = page.size >= PAGE_SIZE
            hasMoreLiveData.value = hasMoreInternal
            recordsLiveData.value = recordList.toList()
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine can stop. Other errors end paging and
            // republish the rows already loaded.
            if (e is CancellationException) throw e
            Log.e("HistoryViewModel", "Failed to load history page", e)
            hasMoreInternal = false
            hasMoreLiveData.value = false
            recordsLiveData.value = recordList.toList()
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
