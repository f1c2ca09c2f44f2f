package callback

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.nortarex.voice.server.download.DownloadTask
import com.nortarex.voice.server.jbeans.DownZjLoadFile3Bean
import com.nortarex.voice.server.jbeans.ZjTts3Bean
import com.nortarex.voice.server.model.DownZjLoadFileCallback
import model.live.ObservableData
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Observes a TTS reply (kind 3, the only one used): on success its ttsFile URL is downloaded to
 * [path] off the main thread and the outcome is handed to [data] on the main thread; a failed
 * reply gives a failed DownZjLoadFile3Bean with the reply's message.
 */
class PathObserver(val path: String, val kind: Int, val data: ObservableData<DownZjLoadFile3Bean>) :
    Observer<ZjTts3Bean> {
    override fun onChanged(value: ZjTts3Bean) {
        if (!value.isSuccess || value.ttsFile.isNullOrEmpty()) {
            data.setValue(DownZjLoadFile3Bean(null, false, value.msg))
            return
        }
        val main = Handler(Looper.getMainLooper())
        val result = DownZjLoadFileCallback(data, path)
        val task = DownloadTask(object : DownloadTask.TaskCallback {
            override fun onStart() {}
            override fun onSuccess() { main.post { result.onSuccess() } }
            override fun onError() { main.post { result.onError() } }
        })
        task.path = path
        val call = OkHttpClient().newCall(Request.Builder().url(value.ttsFile).build())
        Thread(task.DownloadRunnable(call)).start()
    }
}
