/*
 * Receives Getui push SDK callbacks in a GTIntentService subclass. Notification clicks and
 * pass-through messages are only written to the debug log, including their payload. A newly
 * reported client id makes UserManager send the SDK's current id to the server.
 */
package com.nortarex.voice.gt

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.nortarex.voice.feature.UserManager

class GetuiIntentService : GTIntentService() {
    /**
     * 通知点击
     */
    override fun onNotificationMessageClicked(
        context: Context?,
        message: GTNotificationMessage
    ) {
        // 通知被点击
        LogUtils.d(
            "intentSer", ("\n     onNotificationMessageClicked -> "
                    + "appid = " + message.appid
                    + "\n     taskid = " + message.taskId
                    + "\n     messageid = " + message.messageId
                    + "\n     pkg = " + message.pkgName
                    + "\n     cid = " + message.clientId
                    + "\n     content = " + message.content
                    + "\n     title = " + message.title
                    + "\n     url = " + message.url
                    + "\n     intentUri = " + message.intentUri
                    + "\n     payload = " + message.payload
                    + "\n     ").trimIndent()
        )
    }

    /**
     * 获取透传（payload）数据
     */
    override fun onReceiveMessageData(
        context: Context?,
        message: GTTransmitMessage
    ) {
        // The first `payload` line prints the array object itself, and the second decodes its
        // bytes as UTF-8 text.
        LogUtils.d(
            "intentSer", ("""
     onReceiveMessageData -> appid = ${message.appid}
     taskid = ${message.taskId}
     messageid = ${message.messageId}
     pkg = ${message.pkgName}
     cid = ${message.clientId}
     payload = ${message.payload}
     payload =      ${String(message.payload, kotlin.text.Charsets.UTF_8)}
     """.trimIndent())
        )
    }

    /**
     * 获取clientid，并上传
     */
    override fun onReceiveClientId(context: Context?, clientid: String) {


        LogUtils.d("onReceiveClientId -> clientid = $clientid")
        // The `clientid` argument is only logged. `uploadPushClientId` reads the id again from
        // PushManager and skips the upload if it is empty.
        UserManager.getInstance().uploadPushClientId()
    }

}
