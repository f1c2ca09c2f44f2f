/*
 * Holds the app upgrade details as observable data that screens can watch, inside a
 * StateViewModel.
 */
package com.nortarex.voice.server.model

import com.nortarex.voice.server.jbeans.AppZjUpgrade3Bean

import model.live.ObservableData
import state.StateViewModel

class AppUpgradeViewModel : StateViewModel() {
    val upgradeInfo = ObservableData<AppZjUpgrade3Bean>()
}
