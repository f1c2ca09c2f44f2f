/*
 * Binds the transcript view model to the activity's views, with one observer per LiveData and kind
 * selecting what it updates. Each branch casts value to the type its source emits, so pairing a
 * kind with the wrong source fails at the cast. Kind 0 rebuilds the language chips and kind 4
 * turns UiEvent values into navigation. Kinds 1, 2 and 5 to 8 copy text or progress into views,
 * and kind 9 and the else branch switch visibility.
 */
package com.nortarex.voice.page.realtime.transcript

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.nortarex.voice.R
import com.nortarex.voice.page.activity.ConversationClickListener
import app.databinding.DeletableItemBindingBase

class TranscriptObserver(
    private val activity: AudioTranscriptActivity,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val chips = value as List<RealtimeTranscriptViewModel.LanguageChip>
                val container = activity.binding.chipGroupLanguages
                // Clearing first makes each emission replace the chips instead of adding to the
                // previous set, so an empty list leaves only the add chip.
                container.removeAllViews()
                chips.withIndex().forEach { (i, chip) ->
                    val chipBinding = DeletableItemBindingBase.inflate(
                        LayoutInflater.from(activity),
                        container,
                        false
                    )
                    chipBinding.setText(chip.name)
                    // Delete goes through ConversationClickListener code 10 with this chip, while
                    // the add chip below uses TranscriptActionClickListener code 5, which opens
                    // the picker with false.
                    chipBinding.setOnDelete(ConversationClickListener(activity, 10, chip))
                    container.addView(chipBinding.root)
                }
                // Trailing chip that opens the language picker
                val addBinding = DeletableItemBindingBase.inflate(
                    LayoutInflater.from(activity),
                    container,
                    false
                )
                addBinding.imageView.visibility = View.GONE
                addBinding.setText("+ 添加语言提示")
                addBinding.root.setOnClickListener(TranscriptActionClickListener(activity, 5))
                container.addView(addBinding.root)
            }
            1 -> {
                val status = value as String?
                activity.binding.statusText.setText(status)
            }
            2 -> {
                val progress = value as Int
                activity.binding.playerBinding.progressBar.setProgress(progress)
            }
            3 -> {
                // The emitted value is ignored, and the bar's max is re-read from vm.durationMs in
                // milliseconds, or 0 when unknown, which sets the scale that kind 2's progress
                // values are drawn against.
                activity.binding.playerBinding.progressBar.max = activity.vm.durationMs ?: 0
            }
            4 -> {
                val event = value as RealtimeTranscriptViewModel.UiEvent
                if (event is RealtimeTranscriptViewModel.UiEvent.Idle) {
                    // Idle opens the system content picker limited to openable audio, with the
                    // result going to the activity's pickerLauncher; Hidden goes back, Closed
                    // finishes the activity, and the other events change nothing here.
                    val intent2 = Intent(Intent.ACTION_GET_CONTENT)
                    intent2.type = "audio/*"
                    intent2.addCategory(Intent.CATEGORY_OPENABLE)
                    activity.pickerLauncher.launch(intent2)
                } else if (event is RealtimeTranscriptViewModel.UiEvent.Hidden) {
                    activity.onBackPressed()
                } else if (event is RealtimeTranscriptViewModel.UiEvent.Cancelled) {
                } else if (event is RealtimeTranscriptViewModel.UiEvent.ShowConfirmDialog) {
                    event.usedPoints
                } else if (event is RealtimeTranscriptViewModel.UiEvent.ShowNeedPayDialog) {
                    event.usedPoints
                } else if (event is RealtimeTranscriptViewModel.UiEvent.Closed) {
                    activity.finish()
                }
            }
            5 -> {
                activity.binding.playerBinding.labelText.setText(value as String?)
            }
            6 -> {
                activity.binding.playerBinding.playIcon.setImageResource(
                    if (value as Boolean) R.drawable.ic_voice_play_pause else R.drawable.ic_voice_play_start
                )
            }
            7 -> {
                activity.binding.playerBinding.infoText.setText(value as String?)
            }
            8 -> {
                activity.binding.playerBinding.detailText.setText(value as String?)
            }
            9 -> {
                // The player shows for non-empty text, the placeholder otherwise
                activity.binding.playerBinding.root.visibility =
                    if (TextUtils.isEmpty(value as String?)) View.GONE else View.VISIBLE
                // TextUtils.isEmpty treats null like an empty string, so a cleared value also
                // brings the placeholder back.
                activity.binding.placeholderView.visibility =
                    if (TextUtils.isEmpty(value as String?)) View.VISIBLE else View.GONE
            }
            else -> {
                activity.binding.containerLayout.visibility =
                    if (value as Boolean) View.VISIBLE else View.GONE
            }
        }
    }
}
