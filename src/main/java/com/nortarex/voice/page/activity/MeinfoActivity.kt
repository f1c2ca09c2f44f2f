/*
 * Shows the signed-in user's profile and lets them edit it: uid, nickname, avatar, mobile, WeChat
 * binding and a notification switch. refreshUserInfo fills the views from UserManager's cached
 * user info. It runs once in onCreate and again whenever a UserZInfojEvent reaches
 * onUserInfoUpdated on the main thread. Changing the avatar takes two activity results in order: a
 * gallery pick is copied to avatar.jpg and cropped in ClipZjImage2Activity, then the cropped image
 * overwrites that file and is sent through updateUserInfo. The other rows open the nickname
 * editor, an SMS dialog or WeChat auth, or they log out or restart the process.
 */
package com.nortarex.voice.page.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileIOUtils
import com.bumptech.glide.Glide
import com.quavavo.voice.R
import com.nortarex.voice.bus.UserZInfojEvent
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.SmsCodeDialog
import com.nortarex.voice.server.model.LoginOutCoroutine
import com.nortarex.voice.server.model.ZjAccount2Model
import com.nortarex.voice.server.model.runBindWx
import com.nortarex.voice.server.model.updateUserNotify
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.WeChatShare
import com.nortarex.voice.ui.StartActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import de.hdodenhof.circleimageview.CircleImageView
import imageoptions.AvatarRequestOptions
import kotlinx.coroutines.launch
import observers.ResultObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import kotlin.system.exitProcess

class MeinfoActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These two codes tell the two startActivityForResult steps apart in onActivityResult, so they
     * must stay different.
     */
    private val pickImageRequestCode = 1
    private val clipImageRequestCode = 2
    var phoneBindDialog: SmsCodeDialog? = null
    private lateinit var accountModel: ZjAccount2Model
    /**
     * Both result steps point this at the same images-dir path, avatar.jpg, so it always holds the
     * last file written.
     */
    private var avatarFile: File? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here is paired with unregistering in onDestroy, so the event subscriber only
        // fires while this activity exists.
        EventBus.getDefault().register(this)
        // The view model must exist before the observers below attach to its results.
        accountModel = ViewModelProvider(this).get(ZjAccount2Model::class.java)
        setContentView(R.layout.activity_me_info2)
        findViewById<ConstraintLayout>(R.id.cl_name).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_avatar).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_mobile).setOnClickListener(this)
        (findViewById<TextView>(R.id.loginout)).setOnClickListener(this)
        (findViewById<ConstraintLayout>(R.id.cl_wx)).setOnClickListener(this)
        (findViewById<TextView>(R.id.restart_app)).setOnClickListener(this)
        refreshUserInfo()
        setTitleRes(R.string.personal_info)
        accountModel.updateResult.observe(this, ResultObserver(REQUEST_NONE))
        accountModel.loginUserInfoResult.observe(this, BindResultObserver(activity = this, requestCode = REQUEST_NONE))
        accountModel.userInfoCacheResult.observe(this, ResultObserver(requestCode = 1))
        accountModel.sendCodeResult.observe(this, BindResultObserver(activity = this, requestCode = 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdated(@Suppress("UNUSED_PARAMETER") event: UserZInfojEvent) {
        refreshUserInfo()
    }

    fun refreshUserInfo() {
        // With no cached user info, the views keep their layout defaults.
        val userInfo = UserManager.getInstance().userInfo ?: return
        (findViewById<Switch>(R.id.checked_notify)).setOnCheckedChangeListener(null)
        (findViewById<Switch>(R.id.checked_notify)).isChecked = userInfo.notifyStatus == 1
        (findViewById<Switch>(R.id.checked_notify)).setOnCheckedChangeListener(this)
        (findViewById<TextView>(R.id.tv_uid)).text = userInfo.uid
        (findViewById<TextView>(R.id.tv_nickname)).text = userInfo.nickname
        Glide.with(this).load(UserManager.getInstance().userInfo?.avatarSmallUrl).placeholder(R.mipmap.default_avatar_small).error(R.mipmap.default_avatar_small).apply(AvatarRequestOptions.options).into(findViewById<CircleImageView>(R.id.iv_avatar))
        (findViewById<TextView>(R.id.tv_mobile)).text = if (TextUtils.isEmpty(userInfo.mobile)) null else userInfo.mobile
        (findViewById<TextView>(R.id.tv_wx)).text = if (userInfo.isWxStatus) "已绑定" else null
        (findViewById<TextView>(R.id.account_tips)).visibility = if (UserManager.getInstance().hasBindAccount()) View.GONE else View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled pick, skips both steps.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == pickImageRequestCode) {
            // The picked content URI is copied into a file because the crop screen receives a path
            // in the "file" extra.
            val avatarFile = File(AppDirs.getImagesDir(), "avatar.jpg").also { this.avatarFile = it }
            val uri = data!!.data!!
            val inputStream = contentResolver.openInputStream(uri)
            FileIOUtils.writeFileFromIS(avatarFile, inputStream)
            val intent = Intent(this, ClipZjImage2Activity::class.java)
            intent.putExtra("file", avatarFile.path)
            startActivityForResult(intent, clipImageRequestCode)
        } else if (requestCode == clipImageRequestCode) {
            val avatarFile = File(AppDirs.getImagesDir(), "avatar.jpg").also { this.avatarFile = it }
            // The old copy is deleted so the cropped output written from the returned URI replaces
            // it.
            if (avatarFile.exists()) avatarFile.delete()
            val uri = data!!.data!!
            val inputStream = contentResolver.openInputStream(uri)
            FileIOUtils.writeFileFromIS(avatarFile, inputStream)
            // Only the avatar argument is non-null, so only the avatar is sent for update.
            accountModel.updateUserInfo(null, avatarFile, null)
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_ffffff
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // 1 and 0 match the notifyStatus == 1 check that refreshUserInfo uses to set the switch.
        val notifyStatus = if (isChecked) 1 else 0
        accountModel.viewModelScope.launch { accountModel.updateUserNotify(notifyStatus) }
    }

    override fun onResume() {
        super.onResume()
        // A refresh is requested each time the screen returns, for example after the nickname
        // editor closes. The views themselves are redrawn only through onUserInfoUpdated.
        UserManager.getInstance().refreshUserInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_name -> {
                val intent = Intent(this, UserEdit2Activity::class.java)
                intent.putExtra("type", "nickname")
                startActivity(intent)
            }
            R.id.cl_avatar -> {
                val intent = Intent.createChooser(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "选择图片")
                startActivityForResult(intent, pickImageRequestCode)
            }

            R.id.cl_mobile -> {
                val userInfo = UserManager.getInstance().userInfo
                // The dialog opens only when no mobile is stored, so a bound number leaves this
                // row inert.
                if (TextUtils.isEmpty(userInfo?.mobile)) {
                    phoneBindDialog = SmsCodeDialog(this, accountModel)
                    phoneBindDialog?.show()
                }
            }

            R.id.loginout -> {
                // The logout coroutine is launched, and then local logout and finish run straight
                // away without waiting for it.
                accountModel.viewModelScope.launch { LoginOutCoroutine(accountModel)() }
                UserManager.getInstance().logout()
                finish()
            }

            R.id.cl_wx -> {
                val userInfo = UserManager.getInstance().userInfo
                if (userInfo != null) {
                    // An auth request goes out only while WeChat is not yet bound. Its state value
                    // "wechat_sdk_bind" travels with the request.
                    if (!userInfo.isWxStatus) {
                        val req = SendAuth.Req()
                        req.scope = "snsapi_userinfo"
                        req.state = "wechat_sdk_bind"
                        WeChatShare.getInstance().api.sendReq(req)
                    }
                }
            }

            R.id.restart_app -> {
                // Relaunch from the start screen and end the current process
                finish()
                val intent = Intent(this, StartActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                // The process ends right after the start screen is requested.
                exitProcess(0)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A WeChat bind result arrives as a new intent carrying "wx_bind_result". Any new intent
        // without that extra is counted as wx_login_failed and shows a failure toast.
        if (intent?.hasExtra("wx_bind_result") == true) {
            EventTracker.trackEvent("wx_login_successful")
            val wxBindResult = intent.getStringExtra("wx_bind_result")!!
            accountModel.viewModelScope.launch { accountModel.runBindWx(wxBindResult) }
        } else {
            EventTracker.trackEvent("wx_login_failed")
            ToastUtils.show("微信绑定失败")
        }
    }

    /**
     * REQUEST_NONE is the request code given to the update and login-info observers in onCreate.
     */
    companion object {
        const val REQUEST_NONE = 0
    }
}
