/*
 * Runnable that shows the switcher's next welcome text, wrapping around, and reposts the
 * switcher's own runnable after three seconds.
 */
package widget

import com.nortarex.voice.wd.MyTextSwitcher

class TextSwitchTask(
    private val switcher: MyTextSwitcher,

    private val index: Int,
) : Runnable {
    override fun run() {
        switcher.textIndex++
        val texts: Array<String> = switcher.welcomeTexts
        // The modulo wraps, so with 3 texts an index of 4 shows texts[1]; welcomeTexts must be
        // non-empty.
        val nextText = texts.get(switcher.textIndex % texts.size)
        switcher.setText(nextText)
        switcher.postDelayed(switcher.switchRunnable, 3000) // 3秒后切换
    }
}
