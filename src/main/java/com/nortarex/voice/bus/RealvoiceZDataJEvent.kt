package com.nortarex.voice.bus

/** EventBus event: the stored realtime-voice records changed. */
class RealvoiceZDataJEvent
