package com.nortarex.voice.page.activity

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.nortarex.voice.page.dialog.AgreementDialog
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BuyVipJobTest {
    @Before fun setUp() { freshAccount(); phoneLogin("13600136000") }

    @Test
    fun nonMemberSeesOffersAndMustAgree() {
        val buy = Robolectric.buildActivity(BuyVipActivity::class.java).setup().get()
        waitFor { buy.productItem != null }
        assertEquals("立即开通", buy.findViewById<TextView>(R.id.text_pay).text)
        buy.findViewById<CheckBox>(R.id.checkbox).isChecked = false
        buy.findViewById<View>(R.id.btn_pay).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is AgreementDialog)
        waitFor { buy.findViewById<View>(R.id.btn_close).visibility == View.VISIBLE && buy.findViewById<View>(R.id.btn_close).isEnabled }
    }
}
