/*
 * Shows transcript paragraphs in a RecyclerView whose adapter asks the activity's shared view
 * model for speaker names and time formatting. A scroll listener tracks user dragging. Dragging
 * sets isUserScrolling and cancels autoScrollJob, while going idle starts a fresh job that runs
 * userScrollEndCoroutine. The view binding lives from onCreateView to onDestroyView. Data
 * observation runs in the view lifecycle scope, so it stops with the view.
 */
package com.nortarex.voice.page.realtime.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LinearRecyclerBaseBinding
import kotlinx.coroutines.launch

class TranscriptDetailFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses rely on that.
     */
    var binding: LinearRecyclerBaseBinding? = null
    lateinit var adapter: TranscriptAdapter
    lateinit var layoutManager: LinearLayoutManager

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // The user took over scrolling: stop any pending automatic scroll.
                    val viewModel = getViewModel()
                    viewModel.isUserScrolling = true
                    viewModel.autoScrollJob?.cancel()
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val viewModel = getViewModel()
                    // Cancel first so that a previous idle job never runs alongside the new one.
                    viewModel.autoScrollJob?.cancel()
                    viewModel.autoScrollJob = viewModel.viewModelScope.launch {
                        userScrollEndCoroutine(viewModel)
                    }
                }
            }
        }
    }

    /**
     * Display mode comes from the arguments; it is 0 when there are no arguments or the key is
     * missing.
     */
    val type: Int
        get() = arguments?.getInt(ARG_TYPE, 0) ?: 0

    fun getViewModel(): TranscriptDetailViewModel {
        return (requireActivity() as TranscriptDetailActivity).getDetailViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding0 = LinearRecyclerBaseBinding.inflate(inflater, container, false)
        binding = binding0
        return binding0.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detach the listener before the binding is cleared, while itemList is still reachable.
        binding!!.itemList.removeOnScrollListener(scrollListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TranscriptAdapter(
            displayMode = type,
            getSpeaker = SpeakerLookupFunction(getViewModel()),
            formatDuration = { t -> getViewModel().formatTime(t.toDouble()) },
            onPlayParagraph = LongValueHandler(this)
        )
        layoutManager = LinearLayoutManager(requireContext())
        binding!!.itemList.layoutManager = layoutManager
        binding!!.itemList.adapter = adapter
        binding!!.itemList.setHasFixedSize(false)
        // With no item animator, updates to the paragraphs are applied without animation.
        binding!!.itemList.itemAnimator = null
        binding!!.itemList.addOnScrollListener(scrollListener)
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveDataLambda(this@TranscriptDetailFragment).invoke()
        }
    }

    companion object {
        private const val ARG_TYPE = "type"
        /**
         * Stores the type in the arguments bundle, which the type property reads back.
         */
        fun newInstance(type: Int): TranscriptDetailFragment {
            return TranscriptDetailFragment().apply {
                arguments = Bundle().apply { putInt(ARG_TYPE, type) }
            }
        }
    }
}
