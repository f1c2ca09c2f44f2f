package stubs

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.room.AppDatabase
import com.nortarex.voice.room.DatabaseManager
import com.quavavo.voice.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A fresh app for each test (singletons dropped, privacy accepted) and the app's own guest login. */
object Session {
    fun fresh() {
        StubServer.url
        for ((cls, field) in listOf(UserManager::class.java to "sInstance", HomeConfigManager::class.java to "instance",
                DatabaseManager::class.java to "INSTANCE")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        AppDatabase.INSTANCE = null
        ZJApplication.getInstance().initDeviceId() // what accepting the privacy dialog does
        UserManager.getInstance() // the app sets up its account on the main thread at start
    }

    fun login() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.btn_guest_login).performClick()
        waitFor { UserManager.getInstance().isLoggedIn() }
    }

    /** Runs the main looper until the check holds; network and IO work finish on other threads. */
    fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
