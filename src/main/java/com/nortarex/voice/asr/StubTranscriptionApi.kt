/*
 * Implements TranscriptionApi by moving each call onto Dispatchers.IO and passing it to a
 * top-level function together with this instance. fetchWsConfig calls handleLoginExpired with the
 * response's error code before it checks for success, so an expired login ends the request with
 * AsrException rather than the generic failure.
 */
package com.nortarex.voice.asr

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.AsrZjReport3ResultBean
import com.nortarex.voice.server.jbeans.RealtimeConfigBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.DataResult

class StubTranscriptionApi : TranscriptionApi {
    override suspend fun startAsrSession(params: Map<String, String>): RealtimeConfigBean = withContext(Dispatchers.IO) {
        fetchWsConfig(params, this@StubTranscriptionApi)
    }

    override suspend fun reportAsrProgress(sessionId: String, sentence: String, lastIndex: Int): AsrZjReport3ResultBean = withContext(Dispatchers.IO) {
        reportAsrProgress(sessionId, sentence, lastIndex, this@StubTranscriptionApi)
    }

    override suspend fun endAsrSession(params: Map<String, String>): DataResult = withContext(Dispatchers.IO) {
        endAsrSession(params, this@StubTranscriptionApi)
    }

    companion object {
        // 返回码 -100 且当前已登录时：退出登录，回到首页并抛出异常
        fun handleLoginExpired(api: StubTranscriptionApi, code: Int) {
            // Code -100 while logged out is ignored here and falls through to the caller's own
            // checks.
            if (code == -100 && UserManager.getInstance().isLoggedIn()) {
                UserManager.getInstance().logout()
                val intent = Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                // Required because the activity is started from the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("loginout", true)
                ZJApplication.getAppContext().startActivity(intent)
                throw AsrException("登录已失效，请重新登录")
            }
        }
    }
}
