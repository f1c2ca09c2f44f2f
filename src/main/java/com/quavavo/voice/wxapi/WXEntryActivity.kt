package com.quavavo.voice.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.page.activity.MeinfoActivity
import com.nortarex.voice.page.activity.MobileLoginZActivity
import com.nortarex.voice.tools.WeChatShare
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat OpenSDK's callback screen for SendAuth. The request's state names the screen that asked:
 * "wechat_sdk_bind" → MeinfoActivity ("wx_bind_result"), "wechat_sdk_phone_login" →
 * MobileLoginZActivity, else LoginActivity ("wx_login_result"). The extra carries the auth code;
 * a refused or cancelled answer comes back without it, which those screens report as failed.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatShare.getInstance().api.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WeChatShare.getInstance().api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp !is SendAuth.Resp) return
        val target = when (resp.state) {
            "wechat_sdk_bind" -> MeinfoActivity::class.java
            "wechat_sdk_phone_login" -> MobileLoginZActivity::class.java
            else -> LoginActivity::class.java
        }
        val back = Intent(this, target).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            back.putExtra(if (target == MeinfoActivity::class.java) "wx_bind_result" else "wx_login_result", resp.code)
        }
        startActivity(back)
    }
}
