package com.nortarex.voice.asr

import android.media.projection.MediaProjection

/** Drops the capture's screen-audio grant once the system stops the projection. */
class ProjectionStopCallback(private val capture: AudioCapture) : MediaProjection.Callback() {
    override fun onStop() {
        capture.projection = null
    }
}
