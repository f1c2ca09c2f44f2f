package observers

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.server.jbeans.ShareZjDate3Bean
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.WeChatShare
import state.DataResult

/**
 * Reply of an account or share request. requestCode 2: the app's share page, sent to a WeChat
 * chat; 1: an account bound (WeChat); any other: the profile updated. Success refreshes the user.
 */
class ResultObserver(private val requestCode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (requestCode == 2) {
            val bean = value as ShareZjDate3Bean
            if (!bean.isSuccess()) {
                ToastUtils.show2(bean.msg)
            } else if (TextUtils.isEmpty(bean.imageUrl)) {
                WeChatShare.InstanceHolder.instance.shareWebpage("wx_friend", bean.shareUrl, bean.title, bean.description, null)
            } else {
                WeChatShare.InstanceHolder.instance.loadImageAndShare("wx_friend", bean.shareUrl, bean.title, bean.description, bean.imageUrl)
            }
            return
        }
        val result = value as DataResult
        if (result.isSuccess()) {
            UserManager.getInstance().refreshUserInfo()
            ToastUtils.show2(if (requestCode == 1) "绑定成功" else "修改成功")
        } else {
            ToastUtils.show2(result.msg)
        }
    }
}
