/*
 * Loads paged realtime ASR history. fetchRecords requests the current page, appends each returned
 * group's content to allRecords and publishes a fresh copy through records. The loading flag drops
 * calls made while a request is in flight, and lastPage records whether the server's total page
 * count has been reached. The init block starts the first fetch as soon as the view model is
 * built. page is not advanced in this class, so it stays at 1 unless it is changed from outside.
 */
package com.nortarex.voice.page.realtime.home

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.TransPointResult
import kotlinx.coroutines.launch
import state.DataState
import state.StateViewModel

class TranslationPointViewModel() : StateViewModel() {

    val allRecords = ArrayList<TransPointResult.TransPointItem>()
    var loading = false
    var lastPage = false

    var page = 1

    /**
     * Every publish sends a new list copy, so observers never hold a reference to the mutable
     * allRecords.
     */
    private val mutableRecords = MutableLiveData<List<TransPointResult.TransPointItem>>(emptyList())
    val records: LiveData<List<TransPointResult.TransPointItem>> = mutableRecords

    init {
        page = 1
        lastPage = false
        allRecords.clear()
        fetchRecords()
    }

    fun fetchRecords() {

        if (loading) {
            return
        }
        loading = true
        val list = ArrayList<TransPointResult.TransPointItem>()
        list.addAll(allRecords)
        mutableRecords.value = list


        viewModelScope.launch {
            // This starts as an empty result so the catch branch has an object to fill with error
            // state.
            var resp = TransPointResult()
            try {
                val api = ApiClient.getApi()
                resp = api.getRealAsrHistories(page)

                // error_code 0 is the only success value. The server's error_reason is copied into
                // msg for both success and failure.
                if (resp.error_code == 0) {
                    resp.dataState = DataState.STATE_SUCCESS
                } else {

                    // -100: log the user out and restart HomeActivity
                    if (resp.error_code == -100) {
                        if (UserManager.getInstance().isLoggedIn()) {
                            UserManager.getInstance().logout()
                            val context = ZJApplication.getAppContext()
                            val intent = Intent(context, HomeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("loginout", true)
                            ZJApplication.getAppContext().startActivity(intent)
                        }
                    }


                    resp.dataState = DataState.STATE_FAILED
                }
                resp.msg = resp.error_reason
            } catch (e: Exception) {
                // Any exception becomes STATE_ERROR with error_code -1 and a fixed failure reason,
                // replacing whatever the partial response held.
                resp.dataState = DataState.STATE_ERROR
                resp.error = e
                resp.msg = e.message
                resp.error_code = -1
                resp.error_reason = "请求失败"
            }

            if (resp.isSuccess) {
                // For example, totalPage 3 with page 3 sets lastPage to true, while page 2 sets it
                // to false.
                lastPage = resp.totalPage <= page
                val list = resp.data
                if (list != null && list.isNotEmpty()) {
                    for (i in list) {
                        allRecords.addAll(i.content)
                    }
                } else {
                    loading = false
                }
            }
            // loading is cleared on every outcome, so a failed or empty response does not block
            // later fetches.
            loading = false
            val list = ArrayList<TransPointResult.TransPointItem>()
            list.addAll(allRecords)
            mutableRecords.value = list
        }

    }


}
