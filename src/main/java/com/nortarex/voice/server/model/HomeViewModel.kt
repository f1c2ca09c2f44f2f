/*
 * A view model extending StateViewModel that holds one private observable Int.
 */
package com.nortarex.voice.server.model

import model.live.ObservableData
import state.StateViewModel

class HomeViewModel : StateViewModel() {
    private val _tabBarIndex = ObservableData<Int>()
}
