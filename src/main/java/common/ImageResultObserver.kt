package common

import androidx.lifecycle.Observer
import com.nortarex.voice.reco.OcrCallbackHolder
import com.nortarex.voice.reco.OcrLineUtils
import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import com.nortarex.voice.server.jbeans.TransImageOcrBean

/**
 * Turns the OCR reply for one image into recognised lines for [holder]. Kind 2 (the only one the
 * app uses) is the photo OCR of PhotoTransActivity, whose OcrCallback takes success through
 * onError and failure through onResult(response, needVip).
 */
class ImageResultObserver(
    private val to: String,
    private val kind: Int,
    private val holder: OcrCallbackHolder
) : Observer<TransImageOcrBean> {

    override fun onChanged(value: TransImageOcrBean) {
        if (value.isSuccess) {
            val lines = OcrLineUtils.buildLines(value, to)
            holder.callback.onError(ZjOcrKd3Respone(lines, ZjOcrKd3Respone.CODE_SUCCESS, value.msg).apply {
                isToSpeak = value.isToSpeak
                isFromSpeak = value.isFromSpeak
            })
        } else {
            holder.callback.onResult(ZjOcrKd3Respone(ZjOcrKd3Respone.CODE_ERROR, value.msg), value.needPay == 1)
        }
    }
}
