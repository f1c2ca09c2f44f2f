/*
 * Download callback that turns a task's success or failure into a DownZjLoadFile3Bean and
 * publishes it to the given ObservableData; onStart publishes nothing.
 */
package com.nortarex.voice.server.model

import com.nortarex.voice.server.download.DownloadTask
import com.nortarex.voice.server.jbeans.DownZjLoadFile3Bean
import java.io.File
import model.live.ObservableData

/**
 * 文件下载回调
 */
class DownZjLoadFileCallback(val liveData: ObservableData<DownZjLoadFile3Bean>,filePath:String) :
    DownloadTask.TaskCallback {
    val filePath:String

    init {
        this.filePath = filePath
    }

    override fun onStart() {

    }

    override fun onSuccess() {
        // Wraps a File for the path given at construction; whether the file exists is not checked
        // here.
        val downZjLoadFileBean = DownZjLoadFile3Bean(File(filePath),true,null)
        liveData.setValue(downZjLoadFileBean)
    }

    override fun onError() {
        val downZjLoadFileBean = DownZjLoadFile3Bean(null,false,"文件下载失败")
        liveData.setValue(downZjLoadFileBean)
    }
}
