/*
 * Lets the user edit either the nickname or the invite code on one shared layout, chosen by the
 * required "type" intent extra. onCreate prefills the field from UserManager's user info and
 * watches the account model's updateResult. It also turns the title bar's right view into a 保存
 * button handled by ClickDispatcher.
 */
package com.nortarex.voice.page.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import app.camera.session.SwitchCallback
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.server.model.ZjAccount2Model
import java.util.LinkedHashMap

class UserEdit2Activity : BaseActivity() {

    val viewCache = LinkedHashMap<Int, View>()
    /**
     * Looks up a view once and keeps it; ids that have no view are not cached and are searched
     * again on each call.
     */
    fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    lateinit var mType: String
    lateinit var mAccountModel: ZjAccount2Model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra throws here, because the screen cannot pick a mode without it.
        mType = intent.getStringExtra("type")!!
        mAccountModel = ViewModelProvider(this).get(ZjAccount2Model::class.java)
        setContentView(R.layout.poster_layout)
        val info = UserManager.getInstance().userInfo
        // Any other type leaves the title, description and field as the layout defines them.
        if (TextUtils.equals(mType, "nickname")) {
            setTitleRes(R.string.nickname)
            (findCachedView(R.id.desc) as TextView).visibility = View.VISIBLE
            val edit = findCachedView(R.id.edittext) as EditText
            // userInfo must be non-null here, or !! throws.
            edit.setText(info!!.nickname)
        } else if (TextUtils.equals(mType, "invitecode")) {
            setTitleRes(R.string.invite_code)
            (findCachedView(R.id.desc) as TextView).visibility = View.GONE
            (findCachedView(R.id.edittext) as EditText).hint = "请输入邀请码"
            (findCachedView(R.id.edittext) as EditText).setText(info!!.inviteCode)
        }
        mAccountModel.updateResult.observe(this, SwitchCallback(this, 6))

        val handler = ClickDispatcher(this, 2)
        val rightView = findViewById<TextView>(R.id.tv_right)
        rightView.text = "保存"
        rightView.visibility = View.VISIBLE
        rightView.setOnClickListener(handler)
    }

    companion object {
        const val UNSET = 0
    }
}
