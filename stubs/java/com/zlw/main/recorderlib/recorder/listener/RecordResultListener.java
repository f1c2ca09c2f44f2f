// Stands for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.listener.RecordResultListener (not served): gets
// the finished recording file.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
