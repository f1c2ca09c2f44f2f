package app.audio.convert;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;
import androidx.media3.common.util.Util;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Converts each supported input encoding to little-endian 16-bit PCM. onConfigure decides whether
 * conversion runs at all, and queueInput handles one buffer at a time.
 */
public final class Pcm16Converter extends BaseAudioProcessor {
    @Override
    @CanIgnoreReturnValue
    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat sourceFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = sourceFormat.encoding;
        if (encoding == 3
                || encoding == 2
                || encoding == 268435456
                || encoding == 536870912
                || encoding == 805306368
                || encoding == 4) {
            // Everything is converted to 16-bit PCM; input that already is needs no conversion.
            return (encoding != 2)
                    ? new AudioProcessor.AudioFormat(
                    sourceFormat.sampleRate, sourceFormat.channelCount, 2
            ) : AudioProcessor.AudioFormat.NOT_SET;
        } else {
            // Encodings other than the six listed are rejected here, so queueInput only sees
            // encodings it has a branch for.
            throw new AudioProcessor.UnhandledAudioFormatException(sourceFormat);
        }
    }

    @Override
    public final void queueInput(ByteBuffer data) {
        int size = data.position();
        int limit = data.limit();
        // Number of output bytes once every sample takes two bytes.
        int frameCount = limit - size;
        // Worked sizes: 12 bytes of 24-bit input give 12 / 3 * 2 = 8 output bytes, 5 bytes of
        // 8-bit input give 10, and 16 bytes of float input give 8.
        int i = inputAudioFormat.encoding;
        if (i != 3) {
            if (i != 4) {
                if (i != 268435456) {
                    if (i != 536870912) {
                        if (i != 805306368) {
                            throw new IllegalStateException();
                        }
                        frameCount /= 2;
                    } else {
                        frameCount = frameCount / 3 * 2;
                    }
                }
            } else {
                frameCount /= 2;
            }
        } else {
            frameCount *= 2;
        }
        // The output buffer is sized from the byte count before any reads, so every put below
        // fits.
        ByteBuffer buffer = replaceOutputBuffer(frameCount);
        int encoding = inputAudioFormat.encoding;
        if (encoding != 3) {
            if (encoding != 4) {
                if (encoding != 268435456) {
                    if (encoding != 536870912) {
                        if (encoding != 805306368) {
                            throw new IllegalStateException();
                        }

                        // Keep the two most significant bytes of each 32-bit sample.
                        for (; size < limit; size += 4) {
                            buffer.put(data.get(size + 2));
                            buffer.put(data.get(size + 3));
                        }
                    } else {
                        // Keep the two most significant bytes of each 24-bit sample.
                        for (; size < limit; size += 3) {
                            buffer.put(data.get(size + 1));
                            buffer.put(data.get(size + 2));
                        }
                    }
                } else {
                    // Big-endian 16-bit samples: swap the byte order.
                    for (; size < limit; size += 2) {
                        buffer.put(data.get(size + 1));
                        buffer.put(data.get(size));
                    }
                }
            } else {
                // Float samples are clamped to [-1, 1] and scaled to the 16-bit range.
                while (size < limit) {
                    float floatValue = data.getFloat(size);
                    // Scaling by 32767 truncates toward zero. 0.5 gives 16383 and -1 gives -32767,
                    // so -32768 is never produced.
                    short shortValue = (short) (Util.constrainValue(floatValue, -1.0F, 1.0F) * 32767.0F);
                    // The low byte is written first, so the output is little-endian.
                    buffer.put((byte) (shortValue & 0xff));
                    buffer.put((byte) ((shortValue >> 8) & 0xff));
                    size += 4;
                }
            }
        } else {
            // Unsigned 8-bit samples become the high byte of a signed 16-bit sample.
            for (; size < limit; size++) {
                buffer.put((byte) 0);
                // The signed byte minus 128 wraps on the cast. Unsigned 0x80 becomes 0, 0xFF
                // becomes 127 and 0x00 becomes -128.
                buffer.put((byte) (data.get(size) - 128));
            }
        }
        ((Buffer) data).position(data.limit());
        ((Buffer) buffer).flip();
    }
}
