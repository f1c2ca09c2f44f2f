/*
 * A TextSwitcher that shows a fixed list of welcome texts in several languages. onFinishInflate
 * shows the first text and posts switchRunnable to run after 3000 ms. onDetachedFromWindow removes
 * it from the queue. Only the XML constructor sets the enter and exit animations.
 */
package com.nortarex.voice.wd

import android.content.Context
import android.util.AttributeSet
import android.widget.TextSwitcher
import com.quavavo.voice.R
import widget.TextSwitchTask

class MyTextSwitcher : TextSwitcher {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    constructor(context: Context?) : super(context) {
        // The second argument is 0 here and 1 in the XML constructor.
        switchRunnable = TextSwitchTask(this, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        switchRunnable = TextSwitchTask(this, 1)
        setInAnimation(context, R.anim.text_enter)
        setOutAnimation(context, R.anim.text_exit)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(switchRunnable)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // textIndex starts at -1, so the pre-increment gives 0 and the first text. The modulo by
        // the 8 entries wraps the index back to 0 after the last one.
        setText(welcomeTexts[++textIndex % welcomeTexts.size])
        postDelayed(switchRunnable, 3000)
    }

    val welcomeTexts = arrayOf(
        "欢迎使用同声传译",
        "Welcome to use real-time voice translation",
        "リアルタイム音声翻訳へようこそ",
        "실시간 음성 번역 시작",
        "Добро пожаловать на голосовой \n" +
                "перевод в реальном времени",
        "Bienvenue à la traduction \n vocale en temps réel",
        "Willkommen bei der Verwendung von \n Sprachübersetzungen in Echtzeit",
        "ยินดีต้อนรับสู่การแปลเสียงแบบเรียลไทม์"
    )
    /**
     * Set to -1 so that the first pre-increment selects index 0.
     */
    var textIndex = -1

    val switchRunnable: TextSwitchTask
}
