package com.nortarex.voice.tools

import android.graphics.Bitmap
import android.graphics.Matrix

class BitmapTools {
    companion object {
        /** A copy of bitmap turned clockwise by degrees; null for a null bitmap. */
        @JvmStatic
        fun rotate(bitmap: Bitmap?, degrees: Int): Bitmap? {
            if (bitmap == null) return null
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
