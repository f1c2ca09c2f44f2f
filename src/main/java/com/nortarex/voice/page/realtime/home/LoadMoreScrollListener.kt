/*
 * Drives paging for a list: on each scroll event, if the last visible row is near the end and the
 * view model is neither loading nor on its last page, it advances the page and fetches records.
 */
package com.nortarex.voice.page.realtime.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(private val activity: TranslationPointActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Unchecked cast, so the list must use a LinearLayoutManager or this throws.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalCount = layoutManager.itemCount
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // 剩余 3 条触发加载
        if (lastVisiblePosition >= totalCount - 3) {
            val viewModel = activity.viewModel
            if (!viewModel.lastPage && !viewModel.loading) {
                viewModel.page++
                viewModel.fetchRecords()
            }
        }
    }
}
