/*
 * Scroll listener that asks the fragment to load data whenever the list can no longer scroll
 * upward, on every scroll callback at that edge.
 */
package com.nortarex.voice.page.fragment

import androidx.recyclerview.widget.RecyclerView

class HomeScrollListener(private val fragment: HomeFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!recyclerView.canScrollVertically(-1)) {
            // 滚动到最顶部
            fragment.loadData(false)
        }
    }
}
