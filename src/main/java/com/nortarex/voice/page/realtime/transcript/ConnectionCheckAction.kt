/*
 * Turns text-to-speech on, then shows the TTS rules dialog if the controller's player reports no
 * output device.
 */
package com.nortarex.voice.page.realtime.transcript

internal class ConnectionCheckAction(private val activity: TranscriptActivity) : () -> Unit {
    override fun invoke() {
        activity.setTtsEnabled(true)
        val controller = activity.transcriptionService.controller
        if (!controller.ttsManager.player.hasOutputDevice()) {
            activity.showTtsRulesDialog()
        }
    }
}
