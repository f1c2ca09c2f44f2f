/*
 * Declares an empty view model extending StateViewModel, adding no members.
 */
package com.nortarex.voice.server.model

import state.StateViewModel

class HomeLanguageModel : StateViewModel() {

}
