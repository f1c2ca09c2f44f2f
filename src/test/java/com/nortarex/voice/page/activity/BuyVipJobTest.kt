/*
 * Drives a membership purchase with WeChat Pay against the stub server. pay opens BuyVipActivity
 * and waits for a product and a payment id. It may mark the order paid on the stub, then feeds a
 * PayResp through WXPayEntryActivity, which posts the result to the buy page over EventBus. Tests
 * then check the dialog, toast, button texts and membership state that follow. Setup installs a
 * package under WeChat's name, so the package manager reports WeChat as installed.
 */
package com.nortarex.voice.page.activity

import android.content.pm.PackageInfo
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.dialog.AgreementDialog
import com.nortarex.voice.page.dialog.MessageDialog
import com.quavavo.voice.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class BuyVipJobTest {
    @Before fun setUp() {
        freshAccount(); phoneLogin("13600136000")
        // EventBus outlives the test's activities: drop the pages of earlier tests that still listen
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    }

    /** Pays the preselected product with WeChat Pay (billing marks the order paid if [paid]); WeChat answers [errCode]. */
    private fun pay(errCode: Int, paid: Boolean = false): BuyVipActivity {
        val buy = Robolectric.buildActivity(BuyVipActivity::class.java).setup().get()
        // Pay is clicked only once a product has loaded and is selected.
        waitFor { buy.productItem != null }
        buy.findViewById<View>(R.id.btn_pay).performClick()
        // paymentId is the order id the app received. It becomes the prepayId of the fake answer.
        waitFor { buy.paymentId != null }
        // The order is marked paid before WeChat answers, so the app's follow-up order query finds
        // it paid.
        if (paid) StubServer.markPaid(buy.paymentId!!)
        val resp = PayResp().apply { this.errCode = errCode; prepayId = buy.paymentId }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, fromWeChat(WXPayEntryActivity::class.java, resp)).setup()
        return buy
    }

    @Test
    fun unpaidOrderLeavesMembership() {
        // WeChat answers OK, but the order was never marked paid. The server's state decides, so
        // the dialog reports an unpaid order and membership stays off.
        val buy = pay(BaseResp.ErrCode.ERR_OK)
        waitFor { (ShadowDialog.getLatestDialog() as? MessageDialog)?.isShowing == true }
        assertEquals("订单未支付", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.label_name).text)
        assertFalse(UserManager.getInstance().isMember)
        assertEquals("立即开通", buy.findViewById<TextView>(R.id.text_pay).text)
    }

    @Test
    fun paidOrderShowsMember() {
        pay(BaseResp.ErrCode.ERR_OK, paid = true)
        waitFor { (ShadowDialog.getLatestDialog() as? MessageDialog)?.isShowing == true }
        assertEquals("支付成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text)
        assertTrue(UserManager.getInstance().isMember)
        // A new buy page reads the updated membership, so its button offers renewal, and the home
        // page hides the VIP banner.
        val again = Robolectric.buildActivity(BuyVipActivity::class.java).setup().get()
        assertEquals("立即续费", again.findViewById<TextView>(R.id.text_pay).text)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(View.GONE, home.findViewById<View>(R.id.cl_vip_banner).visibility)
    }

    @Test
    fun cancelledPayment() {
        val buy = pay(BaseResp.ErrCode.ERR_USER_CANCEL)
        // idle runs the queued main-thread work, so the toast is shown before it is read. The pay
        // button must be usable again.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        assertTrue(buy.findViewById<View>(R.id.btn_pay).isEnabled)
    }

    @Test
    fun nonMemberSeesOffersAndMustAgree() {
        val buy = Robolectric.buildActivity(BuyVipActivity::class.java).setup().get()
        waitFor { buy.productItem != null }
        assertEquals("立即开通", buy.findViewById<TextView>(R.id.text_pay).text)
        // With the agreement box unchecked, pay shows AgreementDialog instead of placing an order.
        buy.findViewById<CheckBox>(R.id.checkbox).isChecked = false
        buy.findViewById<View>(R.id.btn_pay).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is AgreementDialog)
        waitFor { buy.findViewById<View>(R.id.btn_close).visibility == View.VISIBLE && buy.findViewById<View>(R.id.btn_close).isEnabled }
    }
}
