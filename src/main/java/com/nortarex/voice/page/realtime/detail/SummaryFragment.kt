/*
 * Shows the detail screen's summary button and keeps its look in step with SummaryViewModel's
 * state. The binding exists from onCreateView to onDestroyView. Both collectors run on the view
 * lifecycle scope, so they are cancelled before the binding is cleared.
 */
package com.nortarex.voice.page.realtime.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.databinding.ScrollButtonBaseBinding
import com.nortarex.voice.R
import com.nortarex.voice.page.activity.ClickDispatcher
import kotlinx.coroutines.launch

class SummaryFragment : Fragment() {

    /**
     * Null outside the view's lifetime. The !! uses below hold only because they run between
     * onCreateView and onDestroyView.
     */
    var binding: ScrollButtonBaseBinding? = null
    /**
     * Read on each access. It throws ClassCastException if the hosting activity is not a
     * TranscriptDetailActivity.
     */
    internal val summaryViewModel: SummaryViewModel
        get() = (requireActivity() as TranscriptDetailActivity).summaryViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollButtonBaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.actionButton.setOnClickListener(ClickDispatcher(this, CLICK_ACTION))
        viewLifecycleOwner.lifecycleScope.launch { observeState() }
        viewLifecycleOwner.lifecycleScope.launch {
            // state is a StateFlow, so the current state is applied at once and then again on
            // every change.
            summaryViewModel.state.collect { state ->
                when (state) {
                    SummaryViewModel.SummaryState.NONE -> {
                        binding!!.actionButton.isEnabled = true
                        binding!!.actionButton.isVisible = true
                        binding!!.actionButton.setIconResource(R.drawable.ic_create_24)
                        binding!!.actionButton.text = "生成总结"
                    }

                    // Disabled while generating, so this button cannot start a second request.
                    SummaryViewModel.SummaryState.CREATING -> {
                        binding!!.actionButton.isEnabled = false
                        binding!!.actionButton.isVisible = true
                        binding!!.actionButton.setIconResource(R.drawable.ic_refresh_24)
                        binding!!.actionButton.text = "生成中"
                    }

                    // Once a summary exists the button is hidden, and its text is left as it was.
                    SummaryViewModel.SummaryState.CREATED -> {
                        binding!!.actionButton.isEnabled = true
                        binding!!.actionButton.isVisible = false
                        binding!!.actionButton.setIconResource(R.drawable.ic_refresh_24)
                    }
                }
            }
        }
    }

    companion object {
        private const val CLICK_ACTION = 10
    }
}
