/*
 * Holds an audio result as raw bytes or a file path, with a PCM flag.
 */
package com.nortarex.voice.server.jbeans

data class TtsResp(
    val isPcm: Boolean? = null,
    val data: ByteArray? = null,
    val filePath: String? = null,
)
