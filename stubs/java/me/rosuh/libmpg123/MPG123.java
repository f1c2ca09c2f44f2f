// Stands for libmpg123's me.rosuh.libmpg123.MPG123 (native mpg123 binding, not served): a feed-style MP3
// decoder. The stand-in hands the fed bytes to JLayer (javazoom:jlayer), a served pure-Java decoder.
package me.rosuh.libmpg123;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

public class MPG123 {
    private final ByteArrayOutputStream fed = new ByteArrayOutputStream();
    private Bitstream stream;
    private final Decoder decoder = new Decoder();
    private short[] next;
    private int rate, channels;

    /** Adds length bytes of MP3 data; decoding starts at completeStream(). */
    public void feed(byte[] data, int length) {
        fed.write(data, 0, length);
    }

    /** Ends the input and decodes the first frame, which fixes rate and channel count. */
    public void completeStream() {
        stream = new Bitstream(new ByteArrayInputStream(fed.toByteArray()));
        next = decodeNext();
    }

    public int getRate() {
        return rate;
    }

    public int getNumChannels() {
        return channels;
    }

    /** The next frame's samples (interleaved when stereo), or null after the last one. */
    public short[] readFrame() {
        short[] frame = next;
        if (frame != null) next = decodeNext();
        return frame;
    }

    private short[] decodeNext() {
        try {
            Header header = stream.readFrame();
            if (header == null) return null;
            SampleBuffer out = (SampleBuffer) decoder.decodeFrame(header, stream);
            stream.closeFrame();
            rate = out.getSampleFrequency();
            channels = out.getChannelCount();
            return java.util.Arrays.copyOf(out.getBuffer(), out.getBufferLength());
        } catch (JavaLayerException e) {
            return null;
        }
    }

    public void close() {
        try {
            if (stream != null) stream.close();
        } catch (JavaLayerException ignored) {
        }
    }
}
