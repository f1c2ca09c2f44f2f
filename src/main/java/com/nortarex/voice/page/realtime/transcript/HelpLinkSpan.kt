/*
 * A clickable text span that opens the audio help page in H5Activity, passing a signed URL from
 * ApiClient as the url extra.
 */
package com.nortarex.voice.page.realtime.transcript

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.page.activity.H5Activity

class HelpLinkSpan(
    private val activity: AudioTranscriptActivity,
    private val linkColor: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(activity, H5Activity::class.java).apply {
            HomeConfigManager.getInstance()
            putExtra("url", ApiClient.buildSignedUrl("m/helps/audio_wx"))
        })
    }

    override fun updateDrawState(ds: TextPaint) {
        // With no underline, the link stands out only by its given color and fake-bold weight.
        ds.setUnderlineText(false)
        ds.setColor(linkColor)
        ds.setFakeBoldText(true)
    }
}
