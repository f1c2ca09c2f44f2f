/*
 * Maps each tab position to a fragment. Origin, translate and compare each get a transcript
 * fragment, with index 0, 1 and 2. Summary gets a summary fragment.
 */
package com.nortarex.voice.page.realtime.detail

import androidx.fragment.app.FragmentActivity
import data.summary.SummaryMode

class TranscriptPagerAdapter(activity: FragmentActivity, private val tabs: List<SummaryMode>)
    : androidx.viewpager2.adapter.FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = tabs.size
    override fun createFragment(position: Int): androidx.fragment.app.Fragment {
        // The when has no else branch, so adding a SummaryMode needs a new branch here.
        return when (tabs[position]) {
            SummaryMode.ORIGIN -> com.nortarex.voice.page.realtime.detail.TranscriptDetailFragment.newInstance(0)
            SummaryMode.TRANSLATE -> com.nortarex.voice.page.realtime.detail.TranscriptDetailFragment.newInstance(1)
            SummaryMode.SUMMARY -> com.nortarex.voice.page.realtime.detail.SummaryFragment()
            SummaryMode.COMPARE -> com.nortarex.voice.page.realtime.detail.TranscriptDetailFragment.newInstance(2)
        }
    }
}
