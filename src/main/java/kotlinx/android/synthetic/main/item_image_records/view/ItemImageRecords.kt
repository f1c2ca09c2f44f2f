// The views of layout item_image_records, looked up in an item view under the names the Kotlin
// Android Extensions plugin gave them.
package kotlinx.android.synthetic.main.item_image_records.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavavo.voice.R

val View.icon: ImageView get() = findViewById(R.id.icon)
val View.name: TextView get() = findViewById(R.id.name)
val View.time: TextView get() = findViewById(R.id.time)
