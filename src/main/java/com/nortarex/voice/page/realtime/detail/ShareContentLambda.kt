/*
 * Adapts the share action to a plain callback by launching it in the activity's lifecycle scope.
 */
package com.nortarex.voice.page.realtime.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ShareContentLambda(private val activity: TranscriptDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            ShareContentAction(activity).invoke()
        }
    }
}
