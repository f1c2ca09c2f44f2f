package ai.stream

import com.nortarex.voice.server.ai.model.TranslateModeBean

/** One model request: the translation config it was made for and the client that streams it. */
class AiChatClientFactory(val config: TranslateModeBean) {
    val client = AiChatClient(config)
}
