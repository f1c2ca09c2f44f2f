/*
 * Drives HomeActivity under Robolectric from a fresh session. It taps each cell of the bottom
 * RecyclerView in turn and checks which BaseFragment is the one left visible. The camera cell
 * starts CameraActivity without switching fragments. Last, a new intent carrying the loginout
 * extra makes the running activity start LoginActivity.
 */
package com.nortarex.voice.page.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.page.fragment.HomeFragment
import com.nortarex.voice.page.fragment.MeFragment
import com.nortarex.voice.page.fragment.TranslateFragment
import com.nortarex.voice.tools.PrefsUtils
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Session

/** Home: the tabs of the bottom bar switch fragments or open the camera; a logout intent opens login. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Test
    fun tabsSwitchFragmentsAndLogoutOpensLogin() {
        Session.fresh()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // The red-dot flag is set to true first, so the later check can see that opening the
        // realtime tab cleared it.
        PrefsUtils.putBoolean(home, "bool_realtime_show_reddot", true)
        val nav = home.findViewById<RecyclerView>(R.id.nav_view)
        fun tap(position: Int) {
            // The RecyclerView is measured and laid out by hand before each tap, so that its cells
            // exist as children for getChildAt.
            nav.measure(0, 0); nav.layout(0, 0, 480, 120)
            nav.getChildAt(position).performClick()
            // Idling the main looper runs the fragment transaction or activity start that the
            // click posted, before anything is asserted.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // single throws unless exactly one BaseFragment is unhidden, so a tap that shows a
        // fragment without hiding the previous one also fails here.
        fun shown() = home.supportFragmentManager.fragments.filterIsInstance<ui.base.BaseFragment>().single { !it.isHidden }

        assertTrue(shown() is HomeFragment)
        tap(1)
        assertEquals(CameraActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(shown() is HomeFragment)
        tap(2)
        assertTrue(shown() is RealVoiceFragment)
        assertFalse(PrefsUtils.getBoolean2(home, "bool_realtime_show_reddot", true))
        tap(3)
        assertTrue(shown() is TranslateFragment)
        tap(4)
        assertTrue(shown() is MeFragment)
        tap(0)
        assertTrue(shown() is HomeFragment)

        // newIntent hands the intent to the already running activity rather than creating a new
        // one.
        controller.newIntent(Intent().putExtra("loginout", true))
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
