/*
 * Runs the transcription controller's per-second quota bookkeeping: it counts seconds, reports
 * usage every ten, tells listeners how much time is left, and stops transcription once the quota
 * runs out.
 */
package com.nortarex.voice.asr

/**
 * Mode 0 is the repeating one-second tick. Any other mode just notifies onQuotaExhausted once.
 */
class AsrTimerTick(val owner: AudioTranscriptionController, val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                owner.sentSeconds++
                if (owner.sentSeconds >= 10) {
                    owner.reportAsrData()
                    owner.sentSeconds = 0
                }
                val remainingTime = owner.quotaDeadlineMillis - System.currentTimeMillis()
                // shouldPause is true at one hour (3600000 ms) or less; for example, 3599000 ms
                // left gives true.
                val shouldPause = remainingTime <= 3600000L
                for (l in owner.listeners) {
                    l.onEndpoint(remainingTime, shouldPause)
                }
                if (owner.isTranscribing && remainingTime <= 0) {
                    owner.stopTranscript("剩余时长不足")
                    owner.notifyQuotaExhausted()
                }
                // The next tick reposts timeoutTask, not this object, so nulling that field ends
                // the loop after this run.
                if (owner.timeoutTask != null) {
                    owner.mainHandler.postDelayed(owner.timeoutTask!!, 1000)
                }
            }
            else ->
                for (l in owner.listeners) {
                    l.onQuotaExhausted()
                }
        }
    }
}
