package observer

import androidx.lifecycle.Observer
import com.nortarex.voice.server.jbeans.AppZjActive3Bean
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.ui.StartActivity

/**
 * Device activation reply: a granted sid is kept as str_app_sid, then the splash screen may go on
 * to home. A failed activation still lets the user in; the sid is asked for again on the next start.
 */
class ActiveCertObserver(private val owner: StartActivity) : Observer<AppZjActive3Bean> {
    override fun onChanged(value: AppZjActive3Bean) {
        if (value.isSuccess() && !value.sid.isNullOrEmpty()) {
            PrefsUtils.putString(owner, "str_app_sid", value.sid)
        }
        owner.readyToLaunch = true
        owner.launchHome()
    }
}
