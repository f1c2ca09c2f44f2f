// Stands for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.RecordHelper (not served): records 16-bit PCM
// from android.media.AudioRecord on its own thread into the file RecordManager names (WAV, PCM, or MP3 through
// Mp3Encoder), and reports state, loudness and spectrum of the samples read on the main thread.
package com.zlw.main.recorderlib.recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RecordHelper {
    private static final RecordHelper INSTANCE = new RecordHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    public volatile RecordStateListener stateListener;
    public volatile RecordResultListener resultListener;
    public volatile RecordSoundSizeListener soundSizeListener;
    public volatile RecordFftDataListener fftDataListener;

    /**
     * There is no PAUSE state here: the real library's recorder can also be paused and resumed,
     * while this one runs until stop() and then finishes.
     */
    public enum RecordState { IDLE, RECORDING, STOP, FINISH }

    public static RecordHelper getInstance() {
        return INSTANCE;
    }

    public RecordState getState() {
        return state;
    }

    public synchronized void start(File file, RecordConfig config) {
        if (state == RecordState.RECORDING || state == RecordState.STOP) {
            error("recorder busy: " + state);
            return;
        }
        setState(RecordState.RECORDING);
        new Thread(() -> record(file, config), "RecordHelper").start();
    }

    public synchronized void stop() {
        if (state == RecordState.RECORDING) setState(RecordState.STOP);
    }

    @SuppressLint("MissingPermission")
    private void record(File file, RecordConfig config) {
        int rate = config.getSampleRate();
        int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord rec = min > 0 ? new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, min * 2) : null;
        if (rec == null || rec.getState() != AudioRecord.STATE_INITIALIZED) {
            if (rec != null) rec.release();
            error("AudioRecord could not be set up (" + rate + " Hz)");
            setState(RecordState.IDLE);
            return;
        }
        RecordConfig.RecordFormat format = config.getFormat();
        short[] buf = new short[Math.max(min / 2, 1024)];
        byte[] bytes = new byte[buf.length * 2];
        byte[] mp3 = new byte[(int) (1.25 * buf.length) + 7200];
        long data = 0;
        String failure = null;
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            if (format == RecordConfig.RecordFormat.WAV) out.write(new byte[44]);
            if (format == RecordConfig.RecordFormat.MP3) Mp3Encoder.init(rate, 1, rate, 32);
            rec.startRecording();
            while (state == RecordState.RECORDING) {
                int n = rec.read(buf, 0, buf.length);
                if (n < 0) {
                    failure = "AudioRecord.read failed: " + n;
                    break;
                }
                if (n == 0) continue;
                if (format == RecordConfig.RecordFormat.MP3) {
                    int m = Mp3Encoder.encode(buf, buf, n, mp3);
                    if (m > 0) out.write(mp3, 0, m);
                } else {
                    for (int i = 0; i < n; i++) {
                        bytes[2 * i] = (byte) buf[i];
                        bytes[2 * i + 1] = (byte) (buf[i] >> 8);
                    }
                    out.write(bytes, 0, 2 * n);
                }
                data += 2L * n;
                post(soundSize(buf, n), fft(buf, n));
            }
            rec.stop();
            if (format == RecordConfig.RecordFormat.MP3) {
                int m = Mp3Encoder.flush(mp3);
                if (m > 0) out.write(mp3, 0, m);
                Mp3Encoder.close();
            }
            if (format == RecordConfig.RecordFormat.WAV) {
                out.seek(0);
                out.write(wavHeader(rate, data));
            }
        } catch (IOException | RuntimeException e) {
            failure = "recording failed: " + e;
        } finally {
            rec.release();
        }
        if (failure != null) error(failure);
        setState(RecordState.FINISH);
        main.post(() -> {
            RecordResultListener l = resultListener;
            if (l != null) l.onResult(file);
        });
        setState(RecordState.IDLE);
    }

    private void post(int db, byte[] spectrum) {
        main.post(() -> {
            RecordSoundSizeListener s = soundSizeListener;
            if (s != null) s.onSoundSize(db);
            RecordFftDataListener f = fftDataListener;
            if (f != null) f.onFftData(spectrum);
        });
    }

    private void setState(RecordState next) {
        state = next;
        main.post(() -> {
            RecordStateListener l = stateListener;
            if (l != null) l.onStateChange(next);
        });
    }

    private void error(String message) {
        main.post(() -> {
            RecordStateListener l = stateListener;
            if (l != null) l.onError(message);
        });
    }

    /** Loudness in dB of full scale above the quietest step: 20·log10(rms), 0 for silence. */
    static int soundSize(short[] s, int n) {
        double sum = 0;
        for (int i = 0; i < n; i++) sum += (double) s[i] * s[i];
        double db = 10 * Math.log10(sum / n);
        return db > 0 ? (int) db : 0;
    }

    /** Magnitudes (0..127, dB-scaled) of the first half of the FFT of the block's first power-of-two samples. */
    static byte[] fft(short[] s, int n) {
        int size = Integer.highestOneBit(Math.min(n, 1024));
        double[] re = new double[size], im = new double[size];
        for (int i = 0, bits = Integer.numberOfTrailingZeros(size); i < size; i++)
            re[bits == 0 ? 0 : Integer.reverse(i) >>> (32 - bits)] = s[i];
        for (int len = 2; len <= size; len <<= 1) {
            double a = -2 * Math.PI / len;
            for (int i = 0; i < size; i += len) {
                for (int j = 0; j < len / 2; j++) {
                    double c = Math.cos(a * j), d = Math.sin(a * j);
                    int p = i + j, q = p + len / 2;
                    double tr = re[q] * c - im[q] * d, ti = re[q] * d + im[q] * c;
                    re[q] = re[p] - tr; im[q] = im[p] - ti;
                    re[p] += tr; im[p] += ti;
                }
            }
        }
        byte[] out = new byte[Math.max(1, size / 2)];
        for (int k = 0; k < out.length; k++) {
            double db = 20 * Math.log10(Math.hypot(re[k], im[k]) / size + 1);
            out[k] = (byte) Math.min(127, (int) (db * 127 / 90));
        }
        return out;
    }

    private static byte[] wavHeader(int rate, long data) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + data)).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt((int) data);
        return b.array();
    }
}
