/*
 * Pairs the caller's TransCallback with a TranslateClient that starts null; TransImageCallback
 * sends translation failures through onResult with isPayError false.
 */
package com.nortarex.voice.reco

import com.nortarex.voice.feature.TranslateClient
import com.nortarex.voice.reco.beans.ZjTransYD3Respone

class TransRequest {

    val callback: TransCallback
    var translator: TranslateClient? = null

    constructor(callback: TransCallback) {
        this.callback = callback
    }


    public interface TransCallback {
        fun onResult(result: ZjTransYD3Respone, isPayError: Boolean)
        fun onSuccess(result: ZjTransYD3Respone)
    }
}
