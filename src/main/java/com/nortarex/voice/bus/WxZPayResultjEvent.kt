package com.nortarex.voice.bus

/** EventBus event: the WeChat Pay result; result 0 is success, otherwise reason says why. */
class WxZPayResultjEvent(val result: Int, val reason: String?)
