/*
 * Common contract for streaming audio chunks to a recognition client and stopping it.
 */
package app.speech.ws

interface SpeechClient {
    fun sendAudio(byteBufferSize: Int, byteBuffer: ByteArray?)
    fun stop()
}
