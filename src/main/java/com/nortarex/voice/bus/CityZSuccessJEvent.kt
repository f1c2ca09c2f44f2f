package com.nortarex.voice.bus

/** EventBus event: the city of the network address has been looked up (HomeConfigManager). */
class CityZSuccessJEvent
