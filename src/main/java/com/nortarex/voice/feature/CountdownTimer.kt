/*
 * Runs a countdown that repeats every day, with its end time kept in shared preferences under
 * "key_countdown" so the deadline survives app restarts. On construction it either starts a new
 * 24-hour period or loads the saved end and pushes it forward by whole days if that time has
 * already passed. After that it runs the ticker once. rollOverEndTime can be called again at any
 * time to keep the end in the future.
 */
package com.nortarex.voice.feature

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import com.nortarex.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.asr.UiTaskRunnable2
import com.nortarex.voice.tools.PrefsUtils

/**
 * 每日倒计时
 */
class CountdownTimer(rootView: View) {

    val dayText = rootView.findViewById<TextView>(R.id.tv_countdown_day)
    val hourText = rootView.findViewById<TextView>(R.id.tv_countdown_hour)
    val minuteText = rootView.findViewById<TextView>(R.id.tv_countdown_minute)
    val secondText = rootView.findViewById<TextView>(R.id.tv_countdown_second)

    val handler = Handler(Looper.getMainLooper())
    val ticker = UiTaskRunnable2(this, 4)

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    val oneDayMillis = 24 * 60 * 60 * 1000L
    var endTimeMillis: Long = 0L

    init {
        val context = rootView.context
        val sp = context.getSharedPreferences(PrefsUtils.getPrefsName(context), Context.MODE_PRIVATE)
        val savedEndTime = sp.getLong("key_countdown", 0L)
        // Zero means no end time has been stored yet, so a first period is started from now.
        if (savedEndTime == 0L) {
            endTimeMillis = System.currentTimeMillis() + oneDayMillis
            val editor = context.getSharedPreferences(PrefsUtils.getPrefsName(context), Context.MODE_PRIVATE).edit()
            editor.putLong("key_countdown", endTimeMillis)
            editor.commit()
        } else {
            endTimeMillis = savedEndTime
            rollOverEndTime()
        }
        ticker.run()
    }

    // 结束时间已过时，按整天顺延到将来并保存
    fun rollOverEndTime() {
        // An end time equal to now also counts as passed, which keeps the stored end strictly in
        // the future.
        if (endTimeMillis <= System.currentTimeMillis()) {
            val now = System.currentTimeMillis()
            val passed = now - endTimeMillis
            // The end moves forward by whole days only. For example, if the end passed 30 hours
            // ago, 30/24 = 1, so cycles is 2 and the end moves 48 hours, landing 18 hours from
            // now. If the end equals now, cycles is 1.
            val cycles = (passed / oneDayMillis) + 1
            endTimeMillis += cycles * oneDayMillis
            val context = ZJApplication.getInstance()
            val editor = context.getSharedPreferences(PrefsUtils.getPrefsName(context), Context.MODE_PRIVATE).edit()
            editor.putLong("key_countdown", endTimeMillis)
            editor.commit()
        }
    }
}
