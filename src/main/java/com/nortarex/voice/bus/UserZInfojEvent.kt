package com.nortarex.voice.bus

/** EventBus event: the user info changed (refreshed or logged out). */
class UserZInfojEvent
