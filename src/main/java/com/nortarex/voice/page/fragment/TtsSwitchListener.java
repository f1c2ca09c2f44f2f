/*
 * Writes a switch's checked state into shared preferences, choosing the key by the mode fixed at
 * construction.
 */
package com.nortarex.voice.page.fragment;

import android.widget.CompoundButton;

import com.nortarex.voice.feature.TtsManager;
import com.nortarex.voice.feature.TtsPreferences;
import com.nortarex.voice.tools.PrefsUtils;

public final class TtsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;

    public TtsSwitchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Modes 0 and 1 both store the autoplay flag; every other mode stores the stream flag and
        // then calls refreshStreamFlag on the TTS manager, with the write first so a read of that
        // preference during the refresh finds the new value.
        if (this.mode == 0) {
            PrefsUtils.putBoolean(TtsPreferences.Companion.getInstance().getContext(), "bool_tts_autoplay", isChecked);
        } else if (this.mode == 1) {
            PrefsUtils.putBoolean(TtsPreferences.Companion.getInstance().getContext(), "bool_tts_autoplay", isChecked);
        } else {
            PrefsUtils.putBoolean(TtsPreferences.Companion.getInstance().getContext(), "bool_tts_stream", isChecked);
            TtsManager.Companion.getInstance().refreshStreamFlag();
        }
    }
}
