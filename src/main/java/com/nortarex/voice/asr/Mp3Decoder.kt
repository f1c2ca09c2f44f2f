/*
 * Decodes a complete in-memory MP3 into one array of 16-bit PCM samples using libmpg123. All bytes
 * are fed at once and completeStream is called before the sample rate, channel count and frames
 * are read. PcmResult bundles the samples with that format.
 */
package com.nortarex.voice.asr

import me.rosuh.libmpg123.MPG123

object Mp3Decoder {
    data class PcmResult(val pcmData: ShortArray, val sampleRate: Int, val channels: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PcmResult) return false

            if (sampleRate != other.sampleRate) return false
            if (channels != other.channels) return false
            // Arrays are compared by content, since data-class equality would otherwise compare
            // array references.
            if (!pcmData.contentEquals(other.pcmData)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = pcmData.contentHashCode()
            result = 31 * result + sampleRate
            result = 31 * result + channels
            return result
        }
    }

    @JvmStatic
    fun decode(mp3Bytes: ByteArray): PcmResult? {
        val decoder = MPG123()
        return try {
            decoder.feed(mp3Bytes, mp3Bytes.size)
            decoder.completeStream()

            val sampleRate = decoder.rate
            val channels = decoder.numChannels

            val pcmList = ArrayList<Short>()
            var frame: ShortArray?
            while (true) {
                frame = decoder.readFrame()
                // A null or empty frame ends decoding.
                if (frame == null || frame.isEmpty()) break
                for (s in frame) pcmList.add(s)
            }

            // An input that yields no samples returns null, the same as a decoding failure.
            if (pcmList.isEmpty()) return null

            PcmResult(pcmList.toShortArray(), sampleRate, channels)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Runs on success, early return and exception, so the native decoder is always closed.
            decoder.close()
        }
    }
}
