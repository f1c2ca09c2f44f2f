/*
 * Shows a photo in a crop view so the user can choose a four-corner region, then saves the cropped
 * image and opens PhotoTransActivity with it. onCreate decodes the file from the "path" extra at
 * reduced size and hands it to the CropImageView. Clicks then adjust the selection: auto-detect,
 * full selection, or a 90° rotation of both the bitmap and the corner points. The translate button
 * checks login and free quota, may ask for languages, and then calls cropAndSend, which validates
 * the corners, crops, writes the JPEG and forwards the intent extras.
 */
package com.nortarex.voice.page.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.asr.UiTaskRunnable2
import com.nortarex.voice.feature.TranslateReporter
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.LanguageSelectDialog
import com.nortarex.voice.room.tables.TransType
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.VoiceLanguages
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.CropImageView
import java.io.File
import me.pqpo.smartcropperlib.SmartCropper

/**
 * 剪切照片图片，包括自动和手动剪切
 */
class PhotoCropActivity : BaseActivity(), View.OnClickListener {

    /**
     * type, busiType, index and orgPath are read once from the intent in onCreate and passed
     * through unchanged in cropAndSend's intent. busiType 1 also turns on event tracking and the
     * language dialog.
     */
    private var type = 0
    private var busiType = 1

    private var index = 0
    /**
     * Loaded from VoiceLanguages in onCreate; overwritten and saved to prefs when the user
     * confirms the language dialog.
     */
    private var fromLang: String = ""
    private var toLang: String = ""
    private var orgPath = ""

    override fun getStatusBarColor(): Int {
        return R.color.statusbar_page_bg
    }

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_crop)
        busiType = intent.getIntExtra("busi_type", 1)
        orgPath = intent.getStringExtra("path") ?: ""
        type = intent.getIntExtra("type", TransType.TYPE_IMAGE)
        index = intent.getIntExtra("index", 0)


        val pic = orgPath
        val options = BitmapFactory.Options()
        // read only the image size first so the sample size can be computed
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, no pixels are decoded and only outWidth/outHeight are
        // filled. If the file cannot be read they stay -1, so the scale factor below falls back to
        // 1.
        BitmapFactory.decodeFile(pic, options)
        val originalHeight = options.outHeight
        val originalWidth = options.outWidth

        // The longer side is divided by 1000 using integer division. For a 4032x3024 photo this
        // gives 4 (about 1008x756 after decoding); for 1500x800 it gives 1. The decoder may round
        // inSampleSize down to a power of two, so a factor of 3 can act as 2.
        var scaleFactor = if (originalHeight > 1000 || originalWidth > 1000) {
            if (originalHeight > originalWidth)
                originalHeight / 1000
            else
                originalWidth / 1000
        } else 1
        scaleFactor = if (scaleFactor < 1) 1 else scaleFactor
        options.inSampleSize = scaleFactor
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(pic, options)
        // The auto-scan flag is set before the bitmap is handed over, so the view already knows
        // whether to auto-detect corners when it receives the image.
        findViewById<CropImageView>(R.id.iv_crop).setAutoScanEnable(intent.getBooleanExtra("autocrop", false))
        findViewById<CropImageView>(R.id.iv_crop).setImageToCrop(bitmap)

        setTitleRes(R.string.title_photo_crop)

        findViewById<TextView>(R.id.tv_autoselect).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_fullselect).setOnClickListener(this)
        findViewById<BoldTextView>(R.id.btn_trans).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_crop_tips).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_rotate).setOnClickListener(this)



        // Business types 2 through 5 only relabel the button. Its action is still cropAndSend, but
        // it goes there without the language dialog.
        if (busiType == 2 || busiType == 3 || busiType == 4 || busiType == 5) {
            findViewById<BoldTextView>(R.id.btn_trans).text = getString(R.string.crop_done)

        }

        // The flag is cleared before the tip is shown, so the tip appears only on the first launch
        // even if this screen is closed right away. Posting to the view runs the task on the UI
        // thread after onCreate returns.
        if (PrefsUtils.getBoolean2(this, "bool_show_cropimage_tips", true)) {
            PrefsUtils.putBoolean(this, "bool_show_cropimage_tips", false)

            findViewById<CropImageView>(R.id.iv_crop).post(UiTaskRunnable2(this, 6)) //显示提示
        }
        fromLang = VoiceLanguages.getImageFromLang()
        toLang = VoiceLanguages.getImageToLang()


    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_autoselect -> {
                // SmartCropper.scan detects corner points on the view's current bitmap, which
                // after a rotation is the rotated one.
                val bitmap = findViewById<CropImageView>(R.id.iv_crop).bitmap
                findViewById<CropImageView>(R.id.iv_crop).setCropPoints(SmartCropper.scan(bitmap))
            }
            R.id.tv_fullselect -> {
                findViewById<CropImageView>(R.id.iv_crop).fullSelect()
            }
            R.id.tv_rotate -> {
                val cropImageView = findViewById<CropImageView>(R.id.iv_crop)
                // The view's rotate counter counts quarter turns and is only ever incremented. The
                // later branches test it modulo 4.
                cropImageView.rotate++
                var inputImageWidth = cropImageView.bitmap.height
                val oldbitmap = cropImageView.bitmap
                val matrix = Matrix()
                // Rotating 90° about (w, h) and then translating by (h − tx, −ty) maps each source
                // pixel (x, y) to (h − y, x). That is a clockwise turn into an output h wide and w
                // high.
                matrix.setRotate(90f, oldbitmap.width / 1.0f, oldbitmap.height / 1.0f)
                val output = Bitmap.createBitmap(oldbitmap.height, oldbitmap.width, Bitmap.Config.ARGB_8888)
                val cv = Canvas(output)
                val matrixValues = FloatArray(9)
                matrix.getValues(matrixValues)
                matrix.postTranslate(oldbitmap.height.toFloat() - matrixValues[Matrix.MTRANS_X], 0f - matrixValues[Matrix.MTRANS_Y])
                cv.drawBitmap(oldbitmap, matrix, Paint())
                cropImageView.setImageBitmap(output)
                val ROTATE = cropImageView.rotate % 4
                // Every branch yields the pre-rotation bitmap height, because output.width equals
                // oldbitmap.height. So the turns-modulo-4 cases all give the same value.
                val inputImageHeight = if (ROTATE == 0 || cropImageView.rotate % 4 == 3) {
                    inputImageWidth = output.width
                    inputImageWidth
                } else if (ROTATE == 1 && cropImageView.rotate / 4 > 0) {
                    inputImageWidth = output.width
                    inputImageWidth
                } else if (cropImageView.rotate % 4 == 2 || cropImageView.rotate % 4 == 4) {
                    inputImageWidth = output.width
                    inputImageWidth
                } else {
                    inputImageWidth
                }

                // Each corner gets the same mapping as the pixels: (x, y) becomes (height − y, x),
                // with negatives clamped to 0. With height 800, the point (100, 300) becomes (500,
                // 100).
                val dottmp0 =
                    if (inputImageHeight - cropImageView.cropPoints[3].y < 0) 0 else inputImageHeight - cropImageView.cropPoints[3].y
                val dottmp1 =
                    if (inputImageHeight - cropImageView.cropPoints[0].y < 0) 0 else inputImageHeight - cropImageView.cropPoints[0].y
                val dottmp2 =
                    if (inputImageHeight - cropImageView.cropPoints[1].y < 0) 0 else inputImageHeight - cropImageView.cropPoints[1].y
                val dottmp3 =
                    if (inputImageHeight - cropImageView.cropPoints[2].y < 0) 0 else inputImageHeight - cropImageView.cropPoints[2].y

                // New index i is taken from old index (i+3) mod 4. This shifts the corner order by
                // one to follow the clockwise turn.
                cropImageView.cropPoints =
                    arrayOf(
                        Point(Math.round(dottmp0 * 1f), Math.round(cropImageView.cropPoints[3].x * 1f)),
                        Point(Math.round(dottmp1 * 1f), Math.round(cropImageView.cropPoints[0].x * 1f)),
                        Point(Math.round(dottmp2 * 1f), Math.round(cropImageView.cropPoints[1].x * 1f)),
                        Point(Math.round(dottmp3 * 1f), Math.round(cropImageView.cropPoints[2].x * 1f))
                    )
            }
            R.id.btn_trans -> {

                if (busiType == 1) {
                    EventTracker.trackEvent("click_image_trans")

                    //埋点
                }

                // checkLogin must pass first. The apply block then either redirects to login,
                // sends a non-member to BuyVipActivity when either freeNum or freeOcrNum is zero
                // or less, or allows cropping.
                if (UserManager.instance.checkLogin(this)) {

                    TranslateReporter.getInstance().reportStatus(TranslateReporter.STATUS_ERROR)
                    var allow = true
                    UserManager.instance.apply {
                        if (!isLoggedIn()) {
                            AppUtils2.startLoginActivity(this@PhotoCropActivity, false)
                            allow = false
                        } else if (!isMember() && (freeNum <= 0 || freeOcrNum <= 0)) {
                            startActivity(Intent(this@PhotoCropActivity, BuyVipActivity::class.java))
                            allow = false
                        }
                    }

                    if (allow) {
                        if (busiType == 1) {

                            // Only busiType 1 asks for languages. The crop runs from the dialog
                            // callback, so dismissing the dialog without choosing sends nothing.
                            LanguageSelectDialog(this, 3, fromLang, toLang, index == 1, object : LanguageSelectDialog.LanguageSelectListener {
                                override fun onLanguagesChosen(from: String, to: String) {
                                    fromLang = from
                                    toLang = to
                                    PrefsUtils.putString(ZJApplication.instance, "str_image_from_lang", fromLang)
                                    PrefsUtils.putString(ZJApplication.instance, "str_image_to_lang", toLang)
                                    cropAndSend()
                                }
                            }).show()

                        } else {
                            cropAndSend()
                        }

                    } else {
                        // The toast appears in both blocked cases, including the redirect to
                        // login.
                        ToastUtils.show2("您的照片翻译试用次数已经用完")
                    }
                }

            }
            R.id.ll_crop_tips -> {
                findViewById<LinearLayout>(R.id.ll_crop_tips).visibility = View.GONE
            }


        }
    }

    private fun cropAndSend() {
        val cropView = findViewById<CropImageView>(R.id.iv_crop)
        var canCrop = false
        // The four corners are indexed only after cpointIsOk accepts the points. If both diagonal
        // tests come out negative, the quadrilateral is convex and does not cross itself. A corner
        // lying exactly on a diagonal gives a zero product and is rejected.
        if (CropImageView.cpointIsOk(cropView.cropPoints)) {
            val points = cropView.cropPoints
            val point0 = points[0]
            val point1 = points[1]
            val point2 = points[2]
            val point3 = points[3]
            // each diagonal must have the two other corners on opposite sides of it
            if (CropImageView.sideOfLine(point0, point2, point3) * CropImageView.sideOfLine(point0, point2, point1) < 0L &&
                CropImageView.sideOfLineXY(point3, point1, point0.x, point0.y) * CropImageView.sideOfLine(point3, point1, point2) < 0L
            ) {
                canCrop = true
            }
        }
        if (canCrop) {

            val bitmap = findViewById<CropImageView>(R.id.iv_crop).let {
                val cropPoints = it.cropPoints
                // cpointIsOk is checked again here, so a null result from either check reaches the
                // same failure toast.
                val crop = if (CropImageView.cpointIsOk(cropPoints)) it.bitmap else null
                if (crop != null) SmartCropper.crop(crop, cropPoints) else null
            }
            if (bitmap != null) {
                // The output always has the same file name in the camera directory, so each crop
                // replaces the last one.
                val file = File(AppDirs.getCameraDir(), "croped.jpg")

                if (file.exists()) {
                    file.delete()//保证每次都是新的图片
                }
                file.createNewFile()
                // The true flag makes ImageUtils recycle the cropped bitmap after writing it. It
                // must not be used after this call.
                ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true)

                // Both the cropped file path ("path") and the original photo path ("orgpath") are
                // forwarded. finish() keeps Back from returning to this screen.
                val intent = Intent(this, PhotoTransActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("busi_type", busiType)
                intent.putExtra("path", file.path)
                intent.putExtra("index", index)
                intent.putExtra("orgpath", orgPath)
                startActivity(intent)
                finish()

            } else {
                ToastUtils.show2("操作失败，请重新选择区域")
            }
        } else {
            ToastUtils.show2("操作失败，请重新选择区域")
        }
    }

    /**
     * Any touch anywhere hides the tips overlay. The event is still passed on, so the same touch
     * also reaches the crop view and the buttons.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (findViewById<LinearLayout>(R.id.ll_crop_tips).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.ll_crop_tips).visibility = View.GONE
        }
        return super.dispatchTouchEvent(ev)
    }

}
