package com.nortarex.voice.page.activity

import androidx.recyclerview.widget.RecyclerView

class ActivityScrollListener(private val activity: RealVoiceActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The next page of older history is loaded once the list cannot scroll further up, that is,
        // when it sits at the top.
        if (!recyclerView.canScrollVertically(-1)) {
            activity.loadData(false)
        }
    }
}
