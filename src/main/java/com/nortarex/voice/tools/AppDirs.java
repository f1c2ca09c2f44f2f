/*
 * Resolves named subfolders of the app's external files directory (documents, realtime, images,
 * trans_images, camera, words) and asks for each one to be created when it is missing, so callers
 * can build file paths in it straight away. Every getter repeats the same steps with its own
 * folder name and caches nothing, so each call checks the file system again.
 */
package com.nortarex.voice.tools;

import com.nortarex.voice.ZJApplication;

import java.io.File;

public final class AppDirs {
    public static File getDocumentsDir() {
        // The base comes from the application context; getExternalFilesDir(null) can return null
        // when shared storage is unavailable, and new File(null, name) then yields a bare relative
        // path.
        File baseDir = ZJApplication.getAppContext().getExternalFilesDir(null);
        File dir = new File(baseDir, "documents");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getRealtimeDir() {
        File baseDir = ZJApplication.getAppContext().getExternalFilesDir(null);
        File dir = new File(baseDir, "realtime");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getImagesDir() {
        File baseDir = ZJApplication.getAppContext().getExternalFilesDir(null);
        File dir = new File(baseDir, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getTransImagesDir() {
        File baseDir = ZJApplication.getAppContext().getExternalFilesDir(null);
        File dir = new File(baseDir, "trans_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCameraDir() {
        File baseDir = ZJApplication.getAppContext().getExternalFilesDir(null);
        File dir = new File(baseDir, "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getWordsDir() {
        File baseDir = ZJApplication.getAppContext().getExternalFilesDir(null);
        File dir = new File(baseDir, "words");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
