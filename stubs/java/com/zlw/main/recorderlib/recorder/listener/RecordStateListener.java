// Stands for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.listener.RecordStateListener (not served): gets
// the state changes and errors of the recorder.
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
