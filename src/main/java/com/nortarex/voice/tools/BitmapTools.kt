package com.nortarex.voice.tools

import android.graphics.Bitmap
import android.graphics.Matrix

class BitmapTools {
    companion object {
        /** A copy of bitmap turned clockwise by degrees. */
        @JvmStatic
        fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
