// The views of layout item_ocr_result, looked up in an item view under the names the Kotlin
// Android Extensions plugin gave them.
package kotlinx.android.synthetic.main.item_ocr_result.view

import android.view.View
import android.widget.TextView
import com.quavavo.voice.R

val View.tv_time: TextView get() = findViewById(R.id.tv_time)
val View.origin_text: TextView get() = findViewById(R.id.origin_text)
val View.dot_trans: View get() = findViewById(R.id.dot_trans)
val View.trans_text: TextView get() = findViewById(R.id.trans_text)
val View.tv_history: TextView get() = findViewById(R.id.tv_history)
