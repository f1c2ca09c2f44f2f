package ai.stream

import android.text.TextUtils
import com.nortarex.voice.server.ai.model.TranslateModeBean

/**
 * Builds the chat client for a translation mode from the server: its url, model and the first
 * usable key (the caller has already decrypted the keys).
 */
class AiChatClientFactory(config: TranslateModeBean) {
    val client = AiChatClient(
        config.url,
        config.model,
        config.key?.firstOrNull { !TextUtils.isEmpty(it) }
    )
}
