/*
 * Runs one of three UI jobs on the VIP purchase screen, picked by the mode given at construction.
 * Mode 0 starts the data loads, and mode 1 runs one tick of the close-button countdown. Any other
 * mode positions the payment panel under the banner. Each job reads and writes fields on the
 * owning activity, so it must run on the main thread, for example when posted to the activity's
 * mainHandler.
 */
package com.nortarex.voice.page.activity

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavavo.voice.R
import com.nortarex.voice.wd.SquareRelativeLayout

class BuyVipTask(val activity: BuyVipActivity, val mode: Int) : Runnable {
    override fun run() {
        when(mode) {
            RUN_MODE_ACCESS_DATA -> {
                activity.viewModel.requestGoodsList()
                // A null paymentId is passed as an empty string, and each run adds a new
                // BuyVipObserver with mode 4 to the returned LiveData.
                activity.viewModel.loadVipInfo(activity, activity.paymentId?:"").observe(activity, BuyVipObserver(activity, 4))
            }
            RUN_MODE_COUNTDOWN -> {
                // The decrement comes before the check, so a count of 3 shows 2 and then 1, and
                // the close button appears on the third tick.
                --activity.closeCountdown
                if (activity.closeCountdown > 0) {
                    (activity.findCachedView(R.id.btn_countdown) as TextView).text =
                            activity.closeCountdown.toString()
                    // The next tick is posted one second later through the activity's
                    // hideCloseTask, not by reposting this instance.
                    activity.mainHandler.postDelayed(activity.hideCloseTask, 1000)
                } else {
                    activity.showCloseButton()
                }
            }
            else -> {
                // The banner height is read when the task runs, so before layout it is 0. The
                // margin is then the negative overlap; for example a 900 px banner with a 120 px
                // overlap gives a topMargin of 780.
                val margin = (activity.findCachedView(R.id.rl_banner) as SquareRelativeLayout).height
                        .minus(activity.resources.getDimensionPixelSize(R.dimen.pay_bottom_overlap))
                val pay_bottom = activity.findCachedView(R.id.ll_pay_bottom) as LinearLayout
                val lp = pay_bottom.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = margin
                // The params must be assigned back to the view to trigger a new layout pass.
                pay_bottom.layoutParams = lp
            }
        }
    }

    companion object {
        const val RUN_MODE_ACCESS_DATA = 0
        const val RUN_MODE_COUNTDOWN = 1
    }
}
