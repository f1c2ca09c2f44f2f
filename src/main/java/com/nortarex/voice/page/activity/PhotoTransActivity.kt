/*
 * Turns a captured image into either a translation or a text extraction, chosen by the busi_type
 * extra, and sends the outcome to a result screen or back to cropping. onCreate reads the extras
 * and spends one unit of each free quota. initView then compresses the image into a cache file,
 * rejects images over 4000 pixels on a side, and starts a TransModel request whose observers
 * report back. The two OcrCallback methods end the flow, reading the shared busiType, imageIndex
 * and imagePath fields.
 */
package com.nortarex.voice.page.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.reco.OcrCallbackHolder
import com.nortarex.voice.reco.TransImageObserver
import com.nortarex.voice.reco.TransRequest
import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import com.nortarex.voice.reco.beans.ZjTransYD3Respone
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.SaveImageTransSuspend
import com.nortarex.voice.room.tables.TransType
import com.nortarex.voice.server.model.TransModel
import com.nortarex.voice.tools.ImageCompressor
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.VoiceLanguages
import common.ImageResultObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class PhotoTransActivity : BaseImageRecoActivity(), OcrCallbackHolder.OcrCallback {

    /**
     * 2 selects text extraction; any other value, including the default 1, selects translation. It
     * picks the toast texts, decides whether lines are saved, and is forwarded to the next screen.
     */
    private var busiType = 1

    /**
     * Shows the response message, or a fixed fallback text when it is null, then returns to the
     * crop screen. That call also finishes this activity.
     */
    override fun onResult(response: ZjOcrKd3Respone, needVip: Boolean) {
        if (busiType == 2) {
            ToastUtils.show2(response.msg ?: "识别失败，请重试")
        } else {
            ToastUtils.show2(response.msg ?: "翻译失败，请重试")
        }
        openCropPage()
        // The purchase screen is started from the application instance rather than this activity,
        // so the NEW_TASK flag is added to the intent.
        if (needVip) {
            ZJApplication.instance.startActivity(Intent(UserManager.getInstance().context,
                BuyVipActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    /**
     * Shows a success toast, stores translated lines when there are any, opens the result screen
     * and closes this one.
     */
    override fun onError(response: ZjOcrKd3Respone) {
        if (busiType == 2) {
            ToastUtils.show2("提取成功")
        } else {
            ToastUtils.show2("翻译成功")
        }
        // The database write runs on the IO dispatcher in GlobalScope, so it is not cancelled by
        // the finish() below. It is skipped for extraction and for a null or empty line list.
        if (!response.wordsLineBeans2.isNullOrEmpty() && busiType != 2) {
            GlobalScope.launch(Dispatchers.IO,
                block = { SaveImageTransSuspend(
                    type = imageIndex,
                    from = VoiceLanguages.getImageFromLang(),
                    to =  VoiceLanguages.getImageToLang(),
                    toSpeak = if (response.isToSpeak) 1 else 0,
                    fromSpeak = if (response.isFromSpeak) 1 else 0,
                    list = response.wordsLineBeans2,
                    databaseManager = DatabaseManager.getInstance(),
                    srcPath = imagePath
                ) })
        }
        // The result screen gets the possibly compressed image path, the mode, the speak flag and
        // the recognized lines.
        startActivity(Intent(this, PhotoTransResultActivity::class.java).apply {
            putExtra("path", imagePath)
            putExtra("busi_type",busiType)
            putExtra("toSpeak",response.isToSpeak)
            putParcelableArrayListExtra("data", response.wordsLineBeans2)
        })
        finish()
    }

    /**
     * Filled from the "type" extra and only passed on to the crop screen; initView computes its
     * own local value instead.
     */
    private var transType = 0
    /**
     * 0 sends initView down the translation request path; any other value uses the OCR path.
     */
    var imageIndex = 0
    private val viewCache2 = mutableMapOf<Int, View?>()

    /**
     * Only non-null views are cached, so an id missing from the layout is looked up again on every
     * call.
     */
    override fun findViewCached(id: Int): View? {
        var v = viewCache2[id]
        if (v != null) return v
        v = findViewById(id)
        if (v != null) viewCache2[id] = v
        return v
    }

    /**
     * Passes the original "orgpath" image rather than the compressed copy, together with the
     * current mode values, so the user can crop again.
     */
    fun openCropPage() {
        val intent = Intent(this, PhotoCropActivity::class.java)
        intent.putExtra("path", getIntent().getStringExtra("orgpath"))
        intent.putExtra("type", transType)
        intent.putExtra("index", imageIndex)
        intent.putExtra("busi_type", busiType)
        startActivity(intent)
        finish()
    }

    override fun initView() {
        if (imageIndex == 0) {
            val isFast = PrefsUtils.getBoolean2(ZJApplication.instance, "bool_photo_trans_fast", false)
            val homeConfigManager = HomeConfigManager.getInstance()
            val translationScene = homeConfigManager.translationScene
            var isVip =
                homeConfigManager.homeConfig?.scene?.find {
                    it.id == translationScene
                }?.isVip
            // When no scene matches the current translation scene, the first scene's flag is used;
            // with no scenes at all the non-VIP value 0 applies.
            if (isVip == null) {
                isVip = if (!homeConfigManager.homeConfig?.scene.isNullOrEmpty()) {
                    homeConfigManager.homeConfig!!.scene!![0].isVip
                } else {
                    0
                }
            }
            // This local shadows the transType field, which keeps the value from the intent.
            val transType = if (isVip == 1) {
                if (isFast) {
                    24 //图片翻译-Vip极速模式 24
                } else {
                    18 //图片翻译-Vip精准模式 18
                }
            } else {
                if (isFast) {
                    16 //图片翻译-极速模式 16
                } else {
                    15 //图片翻译-精准模式 15
                }
            }
            val callback = PhotoTransCallback(this)
            val request = TransRequest(callback);
            val path = imagePath
            var file = File(path)
            val from = VoiceLanguages.getImageFromLang()
            val to = VoiceLanguages.getImageToLang()
            // The same cache file name is reused for every request, so any earlier copy is deleted
            // before compressing into it.
            var imageFile = File(ZJApplication.instance.cacheDir, "ydpostimage6")
            if (imageFile.exists()) {
                imageFile.delete()
            }
            // If compression throws, the original file is sent instead of the cache copy.
            try {
                ImageCompressor.compressImage(file.absolutePath,
                    imageFile.absolutePath)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                imageFile = file
            }
            // The full bitmap is decoded only to read its size. For example, 4032×3024 fails the
            // check because 4032 > 4000.
            val options = BitmapFactory.decodeFile(imageFile.absolutePath)
            if (options.width > 4000 || options.height > 4000) {
                //超出最大翻译尺寸 （4000*4000以内）
                val transYDRespone = ZjTransYD3Respone("-1007", "图片超出最大翻译尺寸，请重新选择")
                request.callback.onResult(transYDRespone, false)
            } else {
                // Taken just before the request and handed to the observer together with the
                // request details.
                val requestTime = System.currentTimeMillis()
                val model = TransModel()
                model.translateImage(transType,
                    from,
                    to,
                    imageFile.absolutePath,
                    options.width,
                    options.height).observe(this,
                    TransImageObserver(
                        request, transType, this, kotlin.jvm.internal.Ref.ObjectRef<File>().apply { element = imageFile }, from, to, requestTime))
                // Recycled once the request has started, since only width and height were needed.
                options.recycle()
            }
        } else {
            // In this branch, the compressed copy replaces file only when compression succeeds;
            // otherwise the original path is kept.
            val callback = OcrCallbackHolder(this)
            val path = imagePath
            var file = File(path)
            val from = VoiceLanguages.getImageFromLang()
            val to = VoiceLanguages.getImageToLang()
            var imageFile = File(ZJApplication.instance.cacheDir, "ydpostimage6")
            if(imageFile.exists()){
                imageFile.delete()
            }
            try {
                ImageCompressor.compressImage(file.absolutePath,
                    imageFile.absolutePath)
                file = imageFile
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            val options = BitmapFactory.decodeFile(file.absolutePath)
            if (options.width > 4000 || options.height > 4000) {
                //OCR超出最大翻译尺寸 （4000*4000以内）
                val transYDRespone = ZjOcrKd3Respone(-1, "图片超出最大翻译尺寸，请重新选择")
                callback.callback.onResult(transYDRespone, false)
            } else {
                val model = TransModel()
                model.translateImage(3, from, to, file.absolutePath, options.width, options.height)
                    .observe(this, ImageResultObserver(to, 2, callback))
                options.recycle()
            }
            // Stores the path that was actually sent, so onError passes the same image to the
            // result screen and the database.
            imagePath = file.absolutePath
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so any override the base onCreate reaches,
        // such as initView, already sees them.
        busiType = intent.getIntExtra("busi_type", 1)
        transType = intent.getIntExtra("type", TransType.TYPE_IMAGE)
        imageIndex = intent.getIntExtra("index", 0)
        super.onCreate(savedInstanceState)
        if (busiType == 2) {
            (findViewCached(R.id.tv_tip) as TextView).text = getString(R.string.ocr_photo_tip)
        }
        val userManager = UserManager.getInstance()
        // Each opening of this screen uses one unit of both free quotas, when they are above zero,
        // and persists the new counts to preferences.
        if (userManager.freeNum > 0) {
            userManager.freeNum = userManager.freeNum - 1
            PrefsUtils.putInt(userManager.freeNum, "int_free_num", userManager.context)
        }
        if (userManager.freeOcrNum > 0) {
            userManager.freeOcrNum = userManager.freeOcrNum - 1
            PrefsUtils.putInt(userManager.freeOcrNum, "int_free_ocr_num", userManager.context)
        }
    }
}
