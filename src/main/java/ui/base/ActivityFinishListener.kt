/*
 * Click listener that finishes the activity it holds; action 0 and every other action value take
 * the same path and call finish().
 */
package ui.base

import android.app.Activity
import android.view.View
import com.nortarex.voice.page.bs.BaseActivity

class ActivityFinishListener(val activity: BaseActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity: Activity = this.activity
        when (this.action) {
            0 -> {
                activity.finish()
            }

            else -> {
                activity.finish()
            }
        }
    }
}
