/*
 * Listener for a download: percent progress, the finished file, or a failure without details.
 */
package com.nortarex.voice.server.download;

import java.io.File;

public interface DownloadCallback {
    void onProgress(int progress);

    void onSuccess(File file);

    void onError();
}
