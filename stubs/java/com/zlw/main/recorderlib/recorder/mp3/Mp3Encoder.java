// Stands for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder (native LAME binding, not
// served): one process-wide MP3 encoder. The stand-in hands the samples to jump3r (de.sciss:jump3r), a
// served pure-Java port of LAME.
package com.zlw.main.recorderlib.recorder.mp3;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class Mp3Encoder {
    private static LameEncoder lame;
    private static int channels;
    private static byte[] pcm = new byte[0];

    /** 16-bit input of inSampleRate Hz and outChannel channels, encoded to outSampleRate Hz at outBitrate kbit/s. */
    public static synchronized void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate) {
        close();
        channels = outChannel;
        AudioFormat source = new AudioFormat(inSampleRate, 16, outChannel, true, false);
        int mode = outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO;
        lame = new LameEncoder(source, outBitrate, mode, LameEncoder.QUALITY_MIDDLE, false);
        lame.setTargetFormat(new AudioFormat(outSampleRate, 16, outChannel, true, false));
    }

    /** Encodes samples per channel (right is used only for two channels); returns the MP3 bytes put in mp3buf. */
    public static synchronized int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        if (lame == null) return -1;
        int size = samples * channels * 2;
        if (pcm.length < size) pcm = new byte[size];
        for (int i = 0, o = 0; i < samples; i++) {
            o = put(left[i], o);
            if (channels > 1) o = put(right[i], o);
        }
        // LameEncoder takes at most its PCM buffer size a call
        int done = 0, written = 0, chunk = lame.getPCMBufferSize();
        byte[] out = new byte[lame.getMP3BufferSize()];
        while (done < size) {
            int n = Math.min(chunk, size - done);
            int got = lame.encodeBuffer(pcm, done, n, out);
            if (written + got > mp3buf.length) return -1;
            System.arraycopy(out, 0, mp3buf, written, got);
            written += got;
            done += n;
        }
        return written;
    }

    private static int put(short s, int o) {
        pcm[o] = (byte) s;
        pcm[o + 1] = (byte) (s >> 8);
        return o + 2;
    }

    /** Writes out the frames still buffered; returns their size. */
    public static synchronized int flush(byte[] mp3buf) {
        return lame == null ? -1 : lame.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (lame != null) lame.close();
        lame = null;
    }
}
