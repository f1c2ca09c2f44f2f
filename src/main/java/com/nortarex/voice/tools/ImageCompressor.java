/*
 * Decodes a photo file, turns it upright from its EXIF orientation and shrinks it so the shorter
 * side is at most 1440 px. It then writes it as JPEG to the output path: quality 100 is kept when
 * it fits in 2 MiB, otherwise quality steps down from 95. A missing or undecodable input returns
 * without writing anything.
 */
package com.nortarex.voice.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {
    public static void compressImage(String inputPath, String outputPath) {
        File inputFile = new File(inputPath);
        if (!inputFile.exists()) {
            return;
        }
        // 读取原始图片
        Bitmap original = BitmapFactory.decodeFile(inputPath);
        if (original == null) {
            return;
        }
        // A failed EXIF read is only logged, and the image keeps its stored orientation.
        try {
            // 读取图片Exif信息，获取正确方向
            ExifInterface exif = new ExifInterface(inputPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            // Only the three pure rotations are handled; mirrored or transposed orientations fall
            // through with angle 0 and are left unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }
            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.preRotate(rotationAngle);
                // 旋转图片
                Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                // The unrotated source is freed only after the rotated copy exists, and the local
                // is rebound so later steps see the upright image.
                original.recycle();
                original = rotated;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sizes are read after rotation, so a 90 or 270 degree turn has already swapped width and
        // height.
        int width = original.getWidth();
        int height = original.getHeight();
        int minSide = Math.min(width, height);
        // 最短边大于1440时缩放，使最短边为1440px
        if (minSide > 1440) {
            // Example: 4000 x 3000 gives scale 1440 / 3000 = 0.48 and a 1920 x 1440 result; an
            // image whose shorter side is 1440 or less keeps its size.
            float scale = 1440f / minSide;
            int newWidth = Math.round(width * scale);
            int newHeight = Math.round(height * scale);
            original = Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
        }
        // 先尝试使用最高质量压缩
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        original.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] result = outputStream.toByteArray();
        // 如果图片大小不超过2M，直接保存
        if (result.length <= 2 * 1024 * 1024) {
            try (FileOutputStream fos = new FileOutputStream(outputPath)) {
                fos.write(result);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                original.recycle();
            }
            return;
        }
        outputStream.reset();
        // 否则循环降低质量压缩，直到不超过2M
        int quality = 95;
        original.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // Qualities 95, 90 and so on down to 10 are tried, at most 18 encodes; at 10 the loop
        // stops, and that output is written even if it is still above 2,097,152 bytes.
        while (outputStream.toByteArray().length > 2 * 1024 * 1024 && quality > 10) {
            outputStream.reset();
            quality -= 5;
            original.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        try (FileOutputStream fos = new FileOutputStream(outputPath)) {
            fos.write(outputStream.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            original.recycle();
        }
    }
}
