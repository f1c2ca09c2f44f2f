/*
 * ViewModel holding two observable slots, one for activation-code results and one for the
 * certificate purchase list.
 */
package com.nortarex.voice.server.model

import com.nortarex.voice.server.jbeans.AppZjActive3Bean
import com.nortarex.voice.server.jbeans.CertBean
import model.live.ObservableData
import state.StateViewModel

class ZjActiveCertModel : StateViewModel() {
    /**
     * 激活码
     */
    val activeLiveData  = ObservableData<AppZjActive3Bean>()
    /**
     * 购买证书列表
     */
    val certLiveData = ObservableData<CertBean>()
}
