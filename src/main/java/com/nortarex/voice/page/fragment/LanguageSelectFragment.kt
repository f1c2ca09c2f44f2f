/*
 * Guide page where the user picks the target conversation language, then either ends the guide or
 * moves the start pager forward. Two actions lead to the same navigation branch: choosing a
 * language in the search dialog, and tapping next. On the "tx_market_01" partner channel, the host
 * StartActivity is marked as finished with the guide and launches home. On any other channel, the
 * pager moves to its second page. The chosen code is stored under "str_conversation_to_lang", and
 * onViewCreated reads that key back to label tv_lang.
 */
package com.nortarex.voice.page.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import ui.base.BaseFragment
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.page.dialog.LanguageSearchDialog
import com.nortarex.voice.tools.ChannelUtils
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.VoiceLanguages
import com.nortarex.voice.ui.StartActivity

class LanguageSelectFragment : BaseFragment(), View.OnClickListener, LanguageSearchDialog.LanguageCodeListener {


    /**
     * LanguageSearchDialog calls this with the picked code, which is saved before any navigation
     * happens.
     */
    override fun onCodeChosen(chosenCode: String) {
        PrefsUtils.putString(ZJApplication.instance, "str_conversation_to_lang", chosenCode)
        
        // Uses the same channel check and branch as btn_next in onClick, so the two paths must be
        // changed together.
        val isMarketChannel = TextUtils.equals(ChannelUtils.getPartnerChannel(ZJApplication.appContext), "tx_market_01")
        
        if (isMarketChannel) {
            (activity as StartActivity).guideFinished = true
            (activity as StartActivity).launchHome()
        } else {
            // Assumes the host is StartActivity holding a ViewPager2 with id viewpager; the cast
            // throws ClassCastException in any other activity.
            val pager = (activity as StartActivity).findViewById<ViewPager2>(R.id.viewpager)
            pager.setCurrentItem(1)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next -> {
                val isMarketChannel = TextUtils.equals(ChannelUtils.getPartnerChannel(ZJApplication.appContext), "tx_market_01")
                
                if (isMarketChannel) {
                    (activity as StartActivity).guideFinished = true
                    (activity as StartActivity).launchHome()
                } else {
                    val pager = (activity as StartActivity).findViewById<ViewPager2>(R.id.viewpager)
                    pager.setCurrentItem(1)
                }
            }
            R.id.tv_lang -> {
                // The mode value 4 matches the one passed to getLanguageName in onViewCreated, and
                // this fragment is the listener that receives onCodeChosen.
                LanguageSearchDialog(requireActivity(), 4, this, "语种选择", null).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guide_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.btn_next).setOnClickListener(this)
        
        // Falls back to "azure:en-GB" when no code has been stored yet.
        val initialTo = PrefsUtils.getString2(ZJApplication.instance, "str_conversation_to_lang", "azure:en-GB")
        requireView().findViewById<TextView>(R.id.tv_lang).text = VoiceLanguages.getLanguageName(4, initialTo)
        requireView().findViewById<TextView>(R.id.tv_lang).setOnClickListener(this)
    }
}
