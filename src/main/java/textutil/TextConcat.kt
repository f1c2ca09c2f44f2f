package textutil

import android.util.Log

/**
 * String building shared by the app (once under text., strings., textutil. and textutils.).
 */
object TextConcat {
    /** Appends both parts to [sb] and returns the whole text. */
    @JvmStatic
    fun concat(sb: StringBuilder, first: Any?, second: Any?): String =
        sb.append(first).append(second).toString()

    @JvmStatic
    fun concat(text: String, value: Any?): String = text + value

    /** Logs text followed by value as a warning under tag. */
    @JvmStatic
    fun logWithValue(text: String, value: Any?, tag: String) {
        Log.w(tag, text + value)
    }
}

/** A builder that starts with this text ("null" for null), for further appends. */
fun String?.concat(): StringBuilder = StringBuilder().append(this)
