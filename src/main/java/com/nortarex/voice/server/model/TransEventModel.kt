/*
 * Holds the DataResult stream that the translation report coroutines post to.
 */
package com.nortarex.voice.server.model

import model.live.ObservableData
import state.DataResult
import state.StateViewModel

class TransEventModel : StateViewModel() {

    val resultLiveData = ObservableData<DataResult>()

}
