/*
 * Handles the outcome of a photo translation request for PhotoTransActivity. onResult shows the
 * message, returns to cropping and, when limited is true, also opens the membership page.
 * onSuccess first reads what it needs from the activity, then writes the rendered base64 image and
 * a database entry in an IO coroutine. Back on the main thread it opens PhotoTransResult2Activity
 * with the saved file path and closes the capture screen.
 */
package com.nortarex.voice.page.activity

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.reco.TransRequest
import com.nortarex.voice.reco.beans.ZjTransYD3Respone
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.SaveBase64ImageTransSuspend
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.VoiceLanguages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/**
 * 拍照翻译,请求成功后，将图片保存到本地并跳转到拍照翻译结果页.
 */
class PhotoTransCallback(val activity: PhotoTransActivity) : TransRequest.TransCallback {

    override fun onResult(respone: ZjTransYD3Respone, limited: Boolean) {

        // A null message falls back to the default retry text.
        val msg = respone.msg.let {
            it
        } ?: "翻译失败，请重试"

        ToastUtils.show2(msg)

        activity.openCropPage()

        // 跳转购买会员页
        if (limited) {

            // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK because
            // there is no activity task to join.
            val intent = Intent(UserManager.getInstance().context, BuyVipActivity::class.java)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

            ZJApplication.getInstance().startActivity(intent)
        }
    }

    override fun onSuccess(respone: ZjTransYD3Respone) {

        val base64Imgdata = respone.renderImage
        val fast = respone.isRecommendFast

        // 识别成功，保存图片到本地，同时保存到数据库.
        val origin = activity.imagePath
        val imageFrom = VoiceLanguages.getImageFromLang()
        val imageTo = VoiceLanguages.getImageToLang()
        // A random UUID names both the saved task and the file, for example "<uuid>_trans.jpg", so
        // repeated translations do not overwrite each other.
        val taskId = UUID.randomUUID().toString()
        val imageIndex = activity.imageIndex
        val dbZDirMode = DatabaseManager.getInstance()
        val file = File(AppDirs.getTransImagesDir(), "${taskId}_trans.jpg")

        // GlobalScope runs the save without tying it to the activity's lifecycle; the activity
        // values it needs were all read above, before launch.
        GlobalScope.launch(
            Dispatchers.IO,
            block = {
                SaveBase64ImageTransSuspend(dbZDirMode, taskId, imageIndex, imageFrom, imageTo, file, origin, base64Imgdata)
                withContext(Dispatchers.Main) {
                    // 跳转到拍照结果页.
                    val intent = Intent(activity, PhotoTransResult2Activity::class.java)
                    intent.putExtra("path", file.absolutePath)
                    intent.putExtra("fast", fast)
                    activity.startActivity(intent)

                    activity.finish()
                }
            }
        )
    }
}
