/*
 * Forwards each selected ViewPager2 page to the view model as its summary mode, and ignores
 * positions outside the tab list.
 */
package com.nortarex.voice.page.realtime.detail

import data.summary.SummaryMode

class TabPageChangeListener(
    private val tabs: List<SummaryMode>,
    private val activity: TranscriptDetailActivity
) : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position in tabs.indices) activity.detailViewModel.selectTab(tabs[position])
    }
}
