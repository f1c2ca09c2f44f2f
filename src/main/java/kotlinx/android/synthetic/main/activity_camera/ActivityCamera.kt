// The views of layout activity_camera, under the names the Kotlin Android Extensions plugin gave
// them; the plugin is gone from current Kotlin, so each is a lookup by id.
package kotlinx.android.synthetic.main.activity_camera

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.viewpager.widget.ViewPager
import com.nortarex.voice.wd.NoScrollSmartTabLayout
import com.quavavo.voice.R

val Activity.base_preview: PreviewView get() = findViewById(R.id.base_preview)
val Activity.tabLayout: NoScrollSmartTabLayout get() = findViewById(R.id.tabLayout)
val Activity.tabviewpager: ViewPager get() = findViewById(R.id.tabviewpager)
val Activity.btn_close: ImageView get() = findViewById(R.id.btn_close)
val Activity.btn_gallery: ImageView get() = findViewById(R.id.btn_gallery)
val Activity.btn_records: TextView get() = findViewById(R.id.btn_records)
val Activity.btn_takephoto: ImageView get() = findViewById(R.id.btn_takephoto)
val Activity.scene_settings: TextView get() = findViewById(R.id.scene_settings)
val Activity.tv_crop: TextView get() = findViewById(R.id.tv_crop)
val Activity.tv_flashlight: TextView get() = findViewById(R.id.tv_flashlight)
val Activity.mode_fast: View get() = findViewById(R.id.mode_fast)
val Activity.checked_fast: Switch get() = findViewById(R.id.checked_fast)
val Activity.toolbar: View get() = findViewById(R.id.toolbar)
