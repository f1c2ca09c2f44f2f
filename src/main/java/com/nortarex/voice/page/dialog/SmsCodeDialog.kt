/*
 * Dialog that collects a phone number and an SMS code and asks the account model to bind the
 * number. The send button validates the number and launches a code request in the view model's
 * scope. The confirm button needs a valid number, a non-empty smsToken and a code before it calls
 * bineMobile. countdownRunnable re-posts itself on the send button every second, and the
 * DismissDispatcher set in onCreate (type 0) removes it when the dialog closes.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.quavavo.voice.R
import com.nortarex.voice.server.model.bineMobile
import com.nortarex.voice.server.model.SendAuthSuspend
import com.nortarex.voice.server.model.ZjAccount2Model
import com.nortarex.voice.tools.ToastUtils
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class SmsCodeDialog(context: Context, val accountModel: ZjAccount2Model) :
    Dialog(context, R.style.CenterDialog), View.OnClickListener {

    var smsToken: String? = null
    /**
     * Seconds left before the send button unlocks; reset to 60 on each valid send.
     */
    var countdownSeconds = 60

    val countdownRunnable = object : Runnable {
        override fun run() {
            // Decrements before checking, so starting from 60 the first run shows 59s. The run
            // that reaches 0 restores the label and re-enables the button instead of re-posting.
            countdownSeconds--
            if (countdownSeconds <= 0) {
                findViewById<TextView>(R.id.btn_send).text = context.getString(R.string.get_sms_code)
                findViewById<TextView>(R.id.btn_send).isEnabled = true
            } else {
                findViewById<TextView>(R.id.btn_send).text = "${countdownSeconds}s"
                findViewById<TextView>(R.id.btn_send).postDelayed(this, 1000)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close, R.id.cancel -> {
                dismiss()
            }

            R.id.btn_send -> {
                val phone = findViewById<EditText>(R.id.mobile).text.toString()
                if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show2( "请输入正确的手机号")
                } else {
                    countdownSeconds = 60
                    // The request runs in the view model's scope, so dismissing the dialog does
                    // not cancel it.
                    accountModel.viewModelScope.launch { SendAuthSuspend(phone, accountModel)() }
                }
            }

            R.id.ok -> {
                val phone = findViewById<EditText>(R.id.mobile).text.toString()

                if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show2("请输入正确的手机号")
                } else if (TextUtils.isEmpty(smsToken)) {
                    ToastUtils.show2("请获取验证码")
                } else {
                    val code = findViewById<EditText>(R.id.smscode).text.toString()

                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show2("请验证码")
                    } else {
                        this.accountModel.run {
                            viewModelScope.launch { bineMobile(phone, code) }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sms_code)

        val dm = context.resources.displayMetrics
        // Width is 86% of the screen width, truncated: a 1080 px screen gives 928 px. Reassigning
        // the attributes makes the window apply the new width.
        window!!.attributes.width = (dm.widthPixels * 0.86f).toInt()
        window!!.attributes = window!!.attributes

        findViewById<ImageView>(R.id.close).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.ok).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_send).setOnClickListener(this)

        setOnDismissListener(DismissDispatcher(this, 0))
    }
}
