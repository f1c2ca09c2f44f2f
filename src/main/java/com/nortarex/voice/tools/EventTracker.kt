/*
 * Sends analytics events to MobclickAgent with the application context, either by name alone or
 * with a map of parameters.
 */
package com.nortarex.voice.tools

import com.nortarex.voice.ZJApplication
import com.umeng.analytics.MobclickAgent

object EventTracker {

    fun trackEvent(eventName: String) {
        MobclickAgent.onEvent(ZJApplication.appContext, eventName)
    }

    fun trackEventWithParams(eventName: String, params: Map<String, Any>) {
        MobclickAgent.onEventObject(
            ZJApplication.appContext,
            eventName,
            params
        )
    }
}
