// Stands for ZlwAudioRecorder's com.zlw.main.recorderlib.RecordManager (not served): the process-wide
// recorder facade. RecordHelper does the recording.
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private final RecordHelper helper = RecordHelper.getInstance();
    private RecordConfig config = new RecordConfig();
    private Application application;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** showLog: the real SDK's log switch; the stand-in logs nothing. */
    public void init(Application application, boolean showLog) {
        this.application = application;
    }

    /** Records into recordDir/record_<time><format extension> until stop(). */
    public void start() {
        // Recording runs in-process through RecordHelper, where the real library starts its
        // RecordService. When no record directory has been set, the file goes to the app's cache
        // directory, so init() must have run before start().
        String dir = config.getRecordDir();
        if (dir == null) dir = application.getCacheDir().getAbsolutePath();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.US).format(new Date());
        helper.start(new File(dir, name + config.getFormat().getExtension()), config);
    }

    public void stop() {
        helper.stop();
    }

    public RecordHelper.RecordState getState() {
        return helper.getState();
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        helper.stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        helper.resultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        helper.soundSizeListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        helper.fftDataListener = listener;
    }
}
