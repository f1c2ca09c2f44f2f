/*
 * Receives the CameraX capture result for a file, reads the saved JPEG back down-sampled and
 * rotates it upright using its EXIF orientation. It then writes the result to photorot.jpg in the
 * camera directory, starts PhotoCropActivity and finishes the camera screen. Decoding runs twice:
 * first a bounds-only pass to get the size, then a real decode with the computed inSampleSize. The
 * crop screen receives the photo type, busiType, autoCrop, the current tab index and the new path.
 * A capture error, or a null bitmap after rotation, only shows a retry toast.
 */
package com.nortarex.voice.page.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.exifinterface.media.ExifInterface
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.quavavo.voice.R
import com.nortarex.voice.room.tables.TransType
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.BitmapTools
import com.nortarex.voice.tools.ToastUtils
import java.io.File
import kotlin.math.roundToInt

// 拍照回调
class PhotoSaveCallback(private val file: File, private val activity: CameraActivity) : ImageCapture.OnImageSavedCallback {
    override fun onError(exception: ImageCaptureException) {
        LogUtils.e("create image error", exception)
        ToastUtils.show2("拍照失败，请重试")
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val uri = Uri.fromFile(file)
        LogUtils.d("take photo success =" + uri)
        val photoFile = File(AppDirs.getCameraDir(), "photorot.jpg")
        // Deleting and recreating gives an empty file, so each capture overwrites the previous one
        // at this fixed name.
        if (photoFile.exists()) {
            photoFile.delete()
        }
        photoFile.createNewFile()
        // 以下拷贝图片并旋转至正方向
        BitmapTools()
        val opts = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        val boundsStream = activity.contentResolver.openInputStream(uri)!!
        BitmapFactory.decodeStream(boundsStream, null, opts)
        boundsStream.close()
        val outHeight = opts.outHeight
        val outWidth = opts.outWidth
        // 按 1024 边长及 2M 像素上限计算采样率
        var sampleSize: Int
        if (outHeight <= 1024 && outWidth <= 1024) {
            sampleSize = 1
        } else {
            // The sample size is the smaller of the rounded height and width ratios, raised until
            // the pixel count is at most 2,097,152. For example, a 3000-high by 4000-wide image
            // gives ratios 3 and 4, so 3 is chosen, and 12,000,000 / 9 ≈ 1,333,333 already fits.
            sampleSize = (outHeight.toFloat() / 1024f).roundToInt()
            val widthRatio = (outWidth.toFloat() / 1024f).roundToInt()
            if (sampleSize >= widthRatio) {
                sampleSize = widthRatio
            }
            val totalPixels = outWidth.toFloat() * outHeight.toFloat()
            val maxPixels = 1048576 * 2.0f
            while (totalPixels / (sampleSize * sampleSize) > maxPixels) {
                sampleSize++
            }
        }
        opts.inSampleSize = sampleSize
        opts.inJustDecodeBounds = false
        val ins = activity.contentResolver.openInputStream(uri)!!
        // use closes the stream after decoding, and the !! throws if the decode returns null.
        var resizedBitmap: Bitmap? = ins.use { BitmapFactory.decodeStream(it, null, opts) }!!
        // EXIF is read from the captured file's path, because the decoded bitmap carries no
        // orientation.
        val exif = ExifInterface(uri.path!!)
        // 获取拍照的图片具体方向信息
        /*
         * ORIENTATION_NORMAL：正常
         * ORIENTATION_ROTATE_90：旋转90度
         * ORIENTATION_ROTATE_180：旋转180度
         * ORIENTATION_ROTATE_270：旋转270度
         */
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // Only 90, 180 and 270 degree rotations are handled; any other orientation keeps the
        // bitmap as decoded.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_180 -> resizedBitmap = BitmapTools.rotate(resizedBitmap, 180)
            ExifInterface.ORIENTATION_ROTATE_90 -> resizedBitmap = BitmapTools.rotate(resizedBitmap, 90)
            ExifInterface.ORIENTATION_ROTATE_270 -> resizedBitmap = BitmapTools.rotate(resizedBitmap, 270)
        }
        if (resizedBitmap != null) {
            ImageUtils.save(resizedBitmap, photoFile, Bitmap.CompressFormat.JPEG, true)
            val intent = Intent(activity, PhotoCropActivity::class.java)
            intent.putExtra("type", TransType.TYPE_PHOTO)
            intent.putExtra("busi_type", activity.busiType)
            intent.putExtra("autocrop", activity.autoCrop)
            intent.putExtra("index", activity.findViewById<ViewPager>(R.id.tabviewpager).currentItem)
            intent.putExtra("path", photoFile.path)
            activity.startActivity(intent)
            // Finishing removes the camera screen, so going back from the crop screen does not
            // return to it.
            activity.finish()
        } else {
            ToastUtils.show2("拍照失败，请重试")
        }
    }
}
