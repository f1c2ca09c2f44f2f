/*
 * Handles the asynchronous reply of a city lookup made through OkHttp. On either outcome it clears
 * the `requesting` flag on the shared IpAddressManager. On a response it buffers the whole body
 * and decodes it in the charset from Content-Type, falling back to UTF-8. It then parses the text
 * as a JSON list of IpZjAddress3Bean, keeps the first entry as the manager's address and posts a
 * CityZSuccessJEvent.
 */
package com.nortarex.voice.feature

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.nortarex.voice.bus.CityZSuccessJEvent
import com.nortarex.voice.server.jbeans.IpZjAddress3Bean
import org.greenrobot.eventbus.EventBus
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.nio.charset.StandardCharsets

class CityRequestCallback(private val ipAddressManager: IpAddressManager) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        LogUtils.e("requestCity error", e)
        // A failed call must clear the flag too, or the manager stays marked as busy.
        ipAddressManager.requesting = false
    }

    override fun onResponse(call: Call, response: Response) {
        // The flag is cleared before parsing, so a bad body or a thrown exception still leaves it
        // false.
        ipAddressManager.requesting = false
        try {
            val body = response.body!!

            val source = body.source()
            source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer
            var charset = StandardCharsets.UTF_8
            val contentType = body.contentType()
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8)
            }
            var responseBody: String? = null
            // Reading from a clone leaves the source buffer's bytes unconsumed.
            responseBody = buffer.clone().readString(charset)
            LogUtils.d("requestCity=$responseBody")
            if (!TextUtils.isEmpty(responseBody)) {
                val mConfigList = GsonUtils.fromJson<List<IpZjAddress3Bean>>(
                    responseBody,
                    object : TypeToken<List<IpZjAddress3Bean>>() {}.type
                )
                // An empty list changes nothing: the old address stays and no event is posted.
                if (!mConfigList.isEmpty()) {
                    ipAddressManager.addressInfo = mConfigList[0]
                    EventBus.getDefault().post(CityZSuccessJEvent())
                }
            }
        } catch (e: Exception) {
            // A null body (the `!!` above) and malformed JSON both end here and are only logged.
            LogUtils.e("requestCity onResponse parse error", e)
        } finally {
            // The body is closed whether parsing succeeded or threw.
            response.body?.close()
        }
    }
}
