// Stands for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener (not served): gets
// the loudness (dB) of each block of samples read.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
