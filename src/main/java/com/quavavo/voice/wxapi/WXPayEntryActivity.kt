/*
 * Receives WeChat's answer to a payment. Both a fresh launch and a re-delivered intent pass the
 * intent to the shared WeChat API, which calls back onReq or onResp. The screen then closes at
 * once, so the only lasting effect is the event that onResp posts.
 */
package com.quavavo.voice.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.nortarex.voice.bus.WxZPayResultjEvent
import com.nortarex.voice.tools.WeChatShare
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * WeChat Pay's callback screen: posts the PayReq answer as WxZPayResultjEvent (0 = paid in
 * WeChat, -2 = cancelled, else failed; the order itself is then asked of the server).
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK parses the intent and calls this handler back. finish follows, so the screen
        // does not linger after the answer is read.
        WeChatShare.getInstance().api.handleIntent(intent, this)
        finish()
    }

    /**
     * If WeChat reaches this activity while it is still alive, the answer comes as a new intent
     * and is parsed the same way.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WeChatShare.getInstance().api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // A null resp also fails this check and returns. Past it, resp is known to be non-null.
        if (resp?.type != ConstantsAPI.COMMAND_PAY_BY_WX) return
        // errCode 0 gives no reason and -2 gives the cancel text. For example, -1 with a null
        // errStr falls back to the generic failure text.
        val reason = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> null
            BaseResp.ErrCode.ERR_USER_CANCEL -> "支付已取消"
            else -> resp.errStr ?: "支付失败"
        }
        // The raw errCode goes along with the reason, so listeners can tell success from cancel
        // without reading text.
        EventBus.getDefault().post(WxZPayResultjEvent(resp.errCode, reason))
    }
}
