package com.nortarex.voice.server.jbeans;

import java.io.File;

/**
 * Outcome of a file download: the file on success, else a message.
 */
public class DownZjLoadFile3Bean {
    private File file;
    private boolean success;
    private String msg;

    public DownZjLoadFile3Bean(File file, boolean success, String msg) {
        this.file = file;
        this.success = success;
        this.msg = msg;
    }

    public File getFile() {
        return file;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
