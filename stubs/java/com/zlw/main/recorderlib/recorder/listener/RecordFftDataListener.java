// Stands for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener (not served): gets
// the spectrum (FFT magnitudes) of each block of samples read.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
