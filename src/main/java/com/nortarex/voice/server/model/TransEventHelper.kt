package com.nortarex.voice.server.model

import state.StateViewModel

/**
 * Declares no members; behaves exactly as StateViewModel.
 */
class TransEventHelper : StateViewModel()
