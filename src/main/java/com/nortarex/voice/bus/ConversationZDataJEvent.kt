package com.nortarex.voice.bus

/** EventBus event: the stored conversation records changed. */
class ConversationZDataJEvent
