/*
 * Runs account jobs from the Me screens for a freshly logged-in phone account: changing the
 * nickname, refusing an empty one, binding WeChat and switching notifications, and logging out.
 * Activities are built by hand from the intents the app starts. Lifecycle steps are driven
 * explicitly where a screen goes behind another and comes back.
 */
package com.nortarex.voice.page.activity

import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.nortarex.voice.feature.UserManager
import com.quavavo.voice.R
import com.quavavo.voice.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountJobTest {
    /**
     * Each test starts from a fresh account logged in with this phone number.
     */
    @Before fun setUp() { freshAccount(); phoneLogin("13900139000") }

    /** Me info → nickname → UserEdit2Activity with [name] typed and saved. */
    private fun saveNickname(me: MeinfoActivity, name: String): UserEdit2Activity {
        me.findViewById<View>(R.id.cl_name).performClick()
        // The click only queues an intent. The editor is built from that intent, so it receives
        // the same extras.
        val edit = Robolectric.buildActivity(UserEdit2Activity::class.java, nextStarted()).setup().get()
        edit.findViewById<EditText>(R.id.edittext).setText(name)
        edit.findViewById<View>(R.id.tv_right).performClick()
        return edit
    }

    @Test
    fun changedNicknameShowsOnMe() {
        val header = meTab().findViewById<View>(R.id.ph_header)
        header.performClick()
        val me = Robolectric.buildActivity(MeinfoActivity::class.java, nextStarted()).setup()
        // Me info is paused and stopped while the editor is in front. restart().resume() later
        // replays its return to the front.
        val edit = saveNickname(me.pause().stop().get(), "小明同学")
        waitFor { edit.isFinishing }
        me.restart().resume()
        // The header was found before editing, so this checks that the existing Me tab view picks
        // up the new name.
        waitFor { header.findViewById<TextView>(R.id.nickname).text == "小明同学" }
    }

    @Test
    fun emptyNicknameIsRefused() {
        val edit = saveNickname(Robolectric.buildActivity(MeinfoActivity::class.java).setup().get(), "")
        // An empty name gets the minimum-length toast, and the editor stays open.
        assertEquals("昵称最少2位", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
    }

    @Test
    fun bindWeChatAndSwitchNotifications() {
        val me = Robolectric.buildActivity(MeinfoActivity::class.java).setup()
        // A fake WeChat auth answer carrying the bind state. The entry activity handles it as it
        // would a real callback.
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-bind-1"; state = "wechat_sdk_bind" }
        Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(WXEntryActivity::class.java, resp)).setup()
        // The intent started after binding is handed to the open Me info screen as a new intent.
        me.newIntent(nextStarted())
        waitFor { me.get().findViewById<TextView>(R.id.tv_wx).text == "已绑定" }
        me.get().findViewById<Switch>(R.id.checked_notify).performClick()
        // Refreshing from the server checks that the switch was saved there, not only shown in the
        // view.
        UserManager.getInstance().refreshUserInfo()
        waitFor { UserManager.getInstance().userInfo!!.notifyStatus == 0 }
    }

    @Test
    fun logOutShowsTheGuestHeader() {
        val header = meTab().findViewById<View>(R.id.ph_header)
        val me = Robolectric.buildActivity(MeinfoActivity::class.java).setup().get()
        me.findViewById<View>(R.id.loginout).performClick()
        // Logging out closes Me info at once. The Me tab header then hides the user id, and the
        // account is logged out.
        assertTrue(me.isFinishing)
        waitFor { header.findViewById<View>(R.id.user_id).visibility == View.GONE }
        assertFalse(UserManager.getInstance().isLoggedIn())
    }
}
