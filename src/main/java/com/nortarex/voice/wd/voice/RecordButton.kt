/*
 * A press-and-hold voice recording button. On a touch down it checks the microphone permission,
 * then the user's login and quota. It then opens a full-screen dialog, starts the shared
 * RecorderManager recorder and posts a countdown task that repeats every 200 ms. Moving the finger
 * past cancelThreshold changes the hint and background, and releasing there marks the recording
 * cancelled before stopping it. stopRecording ends the countdown, the recorder and the dialog.
 * finishRecording, run on the main thread, discards recordings that are too short and otherwise
 * reports the file and its duration to the OnFinishedRecordListener.
 */
package com.nortarex.voice.wd.voice

import androidx.core.content.ContextCompat
import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.nortarex.voice.R
import com.nortarex.voice.asr.UiTaskRunnable2
import com.nortarex.voice.feature.RecorderManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ToastUtils
import java.io.File

class RecordButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var onFinishedRecordListener: OnFinishedRecordListener? = null
    private var hintView: TextView? = null
    /**
     * Replaced on each press by the view from the newly inflated dialog, so it refers to the
     * current recording's dialog only.
     */
    var audioView: AudioView? = null
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; every moveY is measured from it.
     */
    private var startY = 0f
    private var recordDialog: Dialog? = null
    /**
     * Wall-clock start of the current recording; both the countdown and finishRecording measure
     * elapsed time from it.
     */
    private var startTime: Long = 0
    /**
     * Never assigned in this class, so it must be set before finishRecording runs, because
     * File(null) throws NullPointerException.
     */
    var filePath: String? = null

    // 限制录音时长
    private val minDuration = 1000 // 最短录音时长（毫秒）
    private val maxDuration = 60000 // 最长录音时长（毫秒）

    /**
     * The sign picks the cancel direction: -30 cancels after an upward move of more than 30 px.
     * setTag switches it to 30 when rotated.
     */
    private var cancelThreshold = -30 // 取消发送的阈值（单位：像素）

    /**
     * Cleared after the first vibration of the last ten seconds and set back to true only in
     * finishRecording, so a recording vibrates at most once.
     */
    @Volatile
    private var shouldVibrate = true

    private var moveY = 0

    /**
     * Reset on every press and set to true only when the finger is released past the cancel
     * threshold.
     */
    var cancelled = false

    private var cancelBackground: View? = null

    private var countdownText: TextView? = null


    /**
     * Turns the dialog upside down and, through setTag, reverses the cancel direction.
     */
    private var rotated = false;

    /**
     * When true, finishRecording still measures the file but does not call onRecordFinished.
     */
    private var useMP3 = false;


    companion object {
        const val DEFAULT_STATE = 0

    }


    /** The recorder's listener for this button: recorder callbacks reach the button through it. */
    class RecordButtonListener(@JvmField val mRecordButton: RecordButton) : RecorderManager.OnRecorderListener {
        fun getRecordButton(): RecordButton = mRecordButton
    }

    interface OnFinishedRecordListener {
        fun onRecordFinished(view: View, file: String?, duration: Int)
        fun onPermissionDenied()


        /** A press by a logged-in user, whether or not recording may start. */
        fun onRecordPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Permission is checked first, then login and quota. Any failed check returns the event to
        // FrameLayout without starting a recording.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 检查是否已获得录音权限

            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 权限未授予，可以处理权限请求或提示用户进行授权操作
                if (onFinishedRecordListener != null) {
                    onFinishedRecordListener?.onPermissionDenied()
                }
                return super.onTouchEvent(event)
            }

            var hasTranslateCount = false


            val userManager = UserManager.getInstance()
            // 检查用户是否登录
            if (!userManager.isLoggedIn()) {
                // 跳转到登录界面
                AppUtils2.startLoginActivity(context, false)
            } else {
                // Members always pass. Other users need both free counters above zero, so freeNum
                // 3 with freeAsrNum 0 opens BuyVipActivity instead.
                if (userManager.isMember || (userManager.freeNum > 0 && userManager.freeAsrNum > 0)) {
                    hasTranslateCount = true
                } else {
                    val buyVipIntent = Intent(context, BuyVipActivity::class.java)
                    context.startActivity(buyVipIntent)
                }
            }

            // A logged-out user only sees the login screen. A logged-in user without quota gets
            // onRecordPressed plus a toast, and a user with quota gets onRecordPressed before
            // recording starts.
            if (!hasTranslateCount) {
                if (UserManager.getInstance().isLoggedIn()) {
                    onFinishedRecordListener?.onRecordPressed()
                    ToastUtils.showLong("您的语音翻译试用次数已经用完")
                }
                return super.onTouchEvent(event)
            } else {
                onFinishedRecordListener?.onRecordPressed()
            }

        }





        val action = event.action
        // 计算手指移动的距离
        val moveY = (event.y - startY).toInt()
        this.moveY = moveY
        // 根据手指移动的距离设置取消发送的提示显示和隐藏
        // The rotated button (threshold 30) cancels on a downward swipe, the other (-30) on an upward one.
        val towardCancel = if (cancelThreshold < 0) moveY < 0 else moveY > 0
        // With the rotated threshold of 30, moveY 40 is past the line, while 20 only shows the
        // swipe hint.
        val pastCancel = if (cancelThreshold < 0) moveY < cancelThreshold else moveY > cancelThreshold
        if (hintView != null && audioView != null && towardCancel) {
            // 手指上滑时
            if (pastCancel) {
                // 已经滑动了足够的距离，显示取消发送的提示
                hintView?.text = "松开手指,取消发送"
                cancelBackground!!.setBackgroundResource(R.drawable.android_recorder_bg)

            } else {
                // 手指上移距离不足以触发取消发送的阈值时
                hintView?.text = "手指上滑,取消发送"
                cancelBackground!!.setBackgroundResource(R.drawable.android_recorder_cancel_bg)
            }
        } else if (hintView != null && audioView != null) {
            // 手指不再上滑，恢复原来的显示
            hintView?.text = "手指上滑,取消发送"
            cancelBackground!!.setBackgroundResource(R.drawable.android_recorder_cancel_bg)
        }
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                startY = event.y
                setText("松开发送")
                // Each press builds a new dialog and new views, overwriting the references from
                // the previous press.
                recordDialog = Dialog(context, R.style.RecordDialogTheme)
                val v = View.inflate(context, R.layout.dialog_recording, null)
                audioView = v.findViewById(R.id.av)
                cancelBackground = v.findViewById(R.id.tv)
                hintView = v.findViewById(R.id.sw)
                countdownText = v.findViewById(R.id.countdown_text)

                hintView?.visibility = View.VISIBLE
                hintView?.text = "手指上滑,取消发送"

                // 设置对话框的布局参数
                recordDialog?.setContentView(
                    v,
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                )
                val window = recordDialog?.window
                if (window != null) {
                    val decorView = window.decorView
                    decorView.setPadding(0, 0, 0, 0)
                    val lp = window.attributes
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                    lp.width = LayoutParams.MATCH_PARENT
                    lp.height = LayoutParams.MATCH_PARENT
                    window.attributes = lp
                }
                cancelled = false

                //录音
                startTime = System.currentTimeMillis()

                // The listener is registered before start so that recorder callbacks for this
                // recording reach this button.
                RecorderManager.getInstance().setOnRecorderListener(recorderListener)
                RecorderManager.getInstance()
                    .recordManager.start()



                // The first countdown tick runs after the current event has been handled; each
                // later tick is reposted 200 ms after the previous one.
                post(countdownTask)

                if (rotated) {
                    // Rotating the decor view turns the whole dialog upside down, matching the
                    // reversed cancel direction.
                    window!!.decorView.rotation = 180f;
                }


                // 显示对话框
                recordDialog?.show()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setText("按住录音")
                // Both branches stop the recorder; only the cancelled flag tells the two outcomes
                // apart.
                if (pastCancel) {
                    // 在指定期间内上滑，取消发送
                    cancelled = true
                    stopRecording()
                } else {
                    stopRecording()
                    // 结束录音并处理录音文件

                }
            }
        }
        return true
    }

    private fun setText(text: String) {

    }

    fun setOnFinishedRecordListener(listener: OnFinishedRecordListener?) {
        onFinishedRecordListener = listener
    }

    /**
     * A single listener object lives as long as the button, so every press registers the same
     * instance.
     */
    private val recorderListener = RecordButtonListener(this)

    /**
     * After maxDuration the task stops the recording and does not repost itself, which ends the
     * countdown.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            val currentTime = System.currentTimeMillis()
            val duration = currentTime - startTime
            if (duration > maxDuration) {
                stopRecording()

            } else {
                val remainingTime = (maxDuration - duration) / 1000
                // True once more than 50,000 ms have passed. Example: 52,300 ms elapsed gives
                // (60000-52300)/1000 = 7 after integer division, shown as 7 seconds left.
                if (remainingTime < 10) {
                    if (countdownText != null) {
                        countdownText?.visibility = View.VISIBLE
                        audioView!!.visibility = View.GONE
                        countdownText?.text = "${remainingTime}秒后将结束录音"

                    }
                    if (shouldVibrate) {
                        shouldVibrate = false
                        // 振动器对象
                        val vibrator =
                            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator


                        vibrator.vibrate(500)
                    }


                }
                // 延迟重复执行自身，实现倒计时效果
                postDelayed(this, 200)
            }
        }
    }

    /**
     * The countdown is removed first so a pending tick cannot stop again. Nulling the dialog makes
     * later calls and onDetachedFromWindow skip the dismiss.
     */
    fun stopRecording() {
        removeCallbacks(countdownTask) // 停止倒计时任务
        RecorderManager.getInstance()
            .recordManager.stop()

        if (recordDialog != null) {
            recordDialog?.dismiss()
            recordDialog = null
        }
    }

    fun finishRecording() {

        // Off the main thread, it posts a UiTaskRunnable2 to this view and returns, so none of the
        // UI work below runs on the calling thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 在主线程中执行UI操作
            post(UiTaskRunnable2(this, 18))

            return;
        }


        val endTime = System.currentTimeMillis()
        // Measured when this code runs on the main thread, so it includes any delay before the
        // posted task ran.
        val duration = endTime - startTime
        shouldVibrate = true
        val file = File(filePath)
        if (!file.exists()) {
            // 录音文件不存在，直接返回
            return
        }
        // Example: a recording of 800 ms shows the toast, deletes the file and never reaches the
        // listener.
        if (duration < minDuration) {
            // 录音时间太短，给出相应的提示操作
            Toast.makeText(context, "录音时间太短", Toast.LENGTH_SHORT).show()
            hintView?.text = "录音时间太短"

            file.delete() // 删除录音文件
            return
        }

        // The listener gets the player's duration in milliseconds, not the wall-clock duration.
        // If setDataSource or prepare fails, the wall-clock duration is used instead.
        val mediaPlayer = MediaPlayer()
        // Starts as the wall-clock duration so that a failed setDataSource or prepare still leaves
        // a usable value.
        var playerDuration = duration.toInt()
        try {
            mediaPlayer.setDataSource(filePath)
            mediaPlayer.prepare()
            playerDuration = mediaPlayer.duration
        } catch (e: Exception) {
        }
        // 释放MediaPlayer资源
        try {
            mediaPlayer.release()
        } catch (e: Exception) {
        }
        // 录音时间正常，进行发送操作
        onFinishedRecordListener?.let { listener ->
            if (!useMP3) {
                listener.onRecordFinished(this, filePath, playerDuration)
            }
        }
    }

    /**
     * Stops a recording that is still showing its dialog and unregisters the recorder listener, so
     * no callbacks reach a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 停止倒计时任务
        removeCallbacks(countdownTask)
        if (recordDialog != null) {
            stopRecording()
        }
        RecorderManager.getInstance().setOnRecorderListener(null)
    }

    fun setRotation(rotation: Boolean) {
        this.rotated = rotation;
    }

    /**
     * The threshold only changes here, so setRotation(true) must come before setTag. Clearing
     * rotated afterwards does not restore -30.
     */
    override fun setTag(tag: Any?) {
        super.setTag(tag)
        if (rotated) {
            cancelThreshold = 30;
        }
    }

    fun setUseMP3(useMP3: Boolean) {
        this.useMP3 = useMP3;
    }


}
