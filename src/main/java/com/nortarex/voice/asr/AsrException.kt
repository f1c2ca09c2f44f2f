/*
 * Plain exception type that carries a message string and no cause.
 */
package com.nortarex.voice.asr

class AsrException(message: String) : Exception(message)
