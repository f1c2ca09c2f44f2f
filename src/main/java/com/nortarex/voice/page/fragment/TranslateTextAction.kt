/*
 * Translates edited text for a conversation record: builds request parameters from the record's
 * languages, starts the request in the home view model's scope, and hands the result to a
 * TranslateObserver bound to the fragment.
 */
package com.nortarex.voice.page.fragment

import androidx.lifecycle.viewModelScope
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import com.nortarex.voice.server.model.translateText
import com.nortarex.voice.tools.VoiceLanguages
import kotlinx.coroutines.launch
import model.live.ObservableData

class TranslateTextAction(
    private val record: DBZConversationJTrans,
    private val fragment: HomeFragment,
    private val position: Int
) : (String) -> Unit {

    override fun invoke(text: String) {
        val fromLang = record.ttsLangFrom ?: ""
        fun convertLang(lang: String): String {
            // An unknown or blank language gives an empty code rather than failing.
            return VoiceLanguages.findLanguage(4, lang)?.textCode ?: ""
        }

        val langFrom = convertLang(fromLang)
        val langTo = convertLang(record.langTo ?: "")
        val model = fragment.mHomeModel
        val sd = mapOf(
            "type" to "25",
            "from_lan" to langFrom,
            "to_lan" to langTo,
            "original_text" to text
        )
        // A new holder for each call ties this request's result only to the observer below.
        val sendLiveData = ObservableData<TransZjText3Bean>()
        model.viewModelScope.launch { model.translateText(sendLiveData, sd) }
        sendLiveData.observe(fragment, TranslateObserver(fragment, record, text, position))
    }
}
