/*
 * Checks buying a minute pack in BuyVoiceTimeActivity against StubServer. Each test starts from a
 * fresh phone-login account with the WeChat package installed. Each test then calls pay, which
 * clicks the pay button and waits for the order's pendingText. If asked, pay marks that order paid
 * on the server, then hands a PayResp to WXPayEntryActivity the way WeChat would. The outcome is
 * read from the latest dialog or toast and from UserManager's freeRealAsrSeconds, which is sampled
 * before pay runs.
 */
package com.nortarex.voice.page.dialog

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.fromWeChat
import com.nortarex.voice.page.activity.freshAccount
import com.nortarex.voice.page.activity.phoneLogin
import com.nortarex.voice.page.activity.waitFor
import com.quavavo.voice.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class BuyMinutesJobTest {
    @Before fun setUp() {
        // Each test begins from a reset account that is then logged in by phone number.
        freshAccount(); phoneLogin("13700137000")
        // WeChat is on the device (a plain stand-in: the OpenSDK only asks for the package)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    }

    /** Picks the first minute pack, pays with WeChat Pay (billing marks it paid if [paid]) and WeChat answers [errCode]. */
    private fun pay(errCode: Int, paid: Boolean = false): BuyVoiceTimeActivity {
        // setup() runs the activity through create, start and resume. waitFor then polls until
        // mProductItem is set, which the test takes as the first pack being picked.
        val buy = Robolectric.buildActivity(BuyVoiceTimeActivity::class.java).setup().get()
        waitFor { buy.mProductItem != null }
        buy.findViewById<View>(R.id.btn_pay).performClick()
        // pendingText serves as the order's id. The same value goes to StubServer.markPaid and
        // comes back as the PayResp prepayId.
        waitFor { buy.pendingText != null }
        if (paid) StubServer.markPaid(buy.pendingText!!)
        val resp = PayResp().apply { this.errCode = errCode; prepayId = buy.pendingText }
        // fromWeChat builds the Intent carrying resp, so WXPayEntryActivity receives the answer.
        // buy is returned so callers can check whether it finishes.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, fromWeChat(WXPayEntryActivity::class.java, resp)).setup()
        return buy
    }

    @Test
    fun unpaidOrderIsReportedAfterPolling() {
        // The balance is sampled before paying, so the last assertion shows that an unpaid order
        // adds nothing.
        val before = UserManager.getInstance().freeRealAsrSeconds
        pay(BaseResp.ErrCode.ERR_OK)
        // ERR_OK alone does not count as paid. The order was never marked paid, so the status
        // check has to end in a MessageDialog with this label.
        waitFor { (ShadowDialog.getLatestDialog() as? MessageDialog)?.isShowing == true }
        assertEquals("订单未支付", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.label_name).text)
        assertEquals(before, UserManager.getInstance().freeRealAsrSeconds)
    }

    @Test
    fun paidPackAddsMinutes() {
        val before = UserManager.getInstance().freeRealAsrSeconds
        val buy = pay(BaseResp.ErrCode.ERR_OK, paid = true)
        // The first pack must raise the balance by exactly 3600 seconds (one hour). Waiting on the
        // equality, instead of asserting once, gives the order check time to finish off the main
        // thread.
        waitFor { UserManager.getInstance().freeRealAsrSeconds == before + 3600 }
        assertTrue(ShadowDialog.getLatestDialog() is CountdownDialog)
        // closing it ends the purchase, without asking after the paid order again
        ShadowDialog.getLatestDialog().dismiss()
        // Idling the main looper runs what the dismiss triggers, after which the activity must be
        // finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(buy.isFinishing)
    }

    @Test
    fun cancelledPayment() {
        // A cancel answer needs no order check, so after one idle the toast must already be
        // showing.
        pay(BaseResp.ErrCode.ERR_USER_CANCEL)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
    }
}
