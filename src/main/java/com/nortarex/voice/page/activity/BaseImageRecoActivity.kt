/*
 * Shows a downscaled image from the "path" extra with a scan animation, then runs a second scan
 * step after a delay taken from the user's riskValue. Views come from a cache, and key and back
 * presses are swallowed.
 */
package com.nortarex.voice.page.activity

import android.animation.ValueAnimator
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.bs.BaseActivity

abstract class BaseImageRecoActivity : BaseActivity() {

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Only found views are cached; a missing id is looked up again on every call.
     */
    open fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view != null) {
            return view
        }
        view = findViewById(id)
        if (view != null) {
            viewCache[id] = view
            return view
        } else {
            return null
        }
    }

    var imagePath = ""

    var animator: ValueAnimator? = null

    val runnable = ScanAnimRunnable(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_reco)
        imagePath = intent.getStringExtra("path") ?: ""
        var options = BitmapFactory.Options()
        // Read the image bounds first to pick the sample size
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        var imgH = options.outHeight
        var imgW = options.outWidth
        // The larger side divided by 1000 gives the sample size: 4000x3000 gives 4, 1999x800 gives
        // 1. Failed bounds decoding leaves sizes of -1, which fall to 1.
        var sampleSize = if (imgH > 1000 || imgW > 1000) {
            if (imgH > imgW) imgH / 1000 else imgW / 1000
        } else 1
        if (sampleSize < 1) {
            sampleSize = 1
        }
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(imagePath, options)
        (findViewCached(R.id.imageview) as ImageView).setImageBitmap(bitmap)
        findViewCached(R.id.scan)!!.post(ScanAnimRunnable(this, 1))
        val riskValue = UserManager.getInstance().userInfo?.riskValue ?: 0L
        // riskValue is a delay in milliseconds for postDelayed; zero or missing user info runs the
        // step at once.
        if (riskValue > 0) {
            window.decorView.postDelayed(runnable, UserManager.getInstance().userInfo?.riskValue ?: 0L)
        } else {
            runnable.run()
        }
    }

    abstract fun initView()

    final override fun getStatusBarColor(): Int {
        return R.color.black
    }

    final override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
        // Removing the delayed runnable keeps it from firing after the activity is gone.
        window.decorView.removeCallbacks(runnable)
    }

    /**
     * Returning true consumes every key event, and onBackPressed below is empty, so keys can't
     * leave this screen.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    final override fun onBackPressed() {

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
