package com.nortarex.voice.bus

/** EventBus event: a login has succeeded. */
class LoginZSuccessJEvent
