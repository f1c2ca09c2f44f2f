/*
 * ViewModel whose one observable holds the home screen data; translateText extends it.
 */
package com.nortarex.voice.server.model

import com.nortarex.voice.server.jbeans.ZjHome3DataBean
import model.live.ObservableData
import state.StateViewModel

/**
 * Home MVVM ViewModel
 */
class ZjHome2Model : StateViewModel() {
    /**
     * The nullable type means observers must accept null.
     */
    val homeDataLiveData = ObservableData<ZjHome3DataBean?>()
}
