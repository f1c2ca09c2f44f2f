/*
 * Holds an OcrCallback that receives OCR results, each flagged last or not, and errors.
 */
package com.nortarex.voice.reco

import com.nortarex.voice.reco.beans.ZjOcrKd3Respone

class OcrCallbackHolder(val callback: OcrCallback) {


    public interface OcrCallback {
        fun onResult(bean: ZjOcrKd3Respone, isLast: Boolean)
        fun onError(bean: ZjOcrKd3Respone)
    }

}
