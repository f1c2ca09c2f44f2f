/*
 * Hosts the camera screen for image translation or image-to-text, picked by the "busi_type" extra,
 * where a photo comes either from the CameraX ImageCapture use case or from the gallery. Gallery
 * picks are copied into a cache file and handed to PhotoCropActivity along with the crop flag, the
 * business type and the selected tab index, after which this screen finishes. The tab pager
 * decides which of the fast-mode checkbox or the scene button is shown, and the scene dialog
 * stores the chosen scene in preferences and refreshes the button title. Camera provider bindings
 * are released in onPause and onDestroy, and onResume posts UiTaskRunnable2 once camera permission
 * is granted.
 */
package com.nortarex.voice.page.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.RelativeLayout
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.FileIOUtils
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.asr.UiTaskRunnable2
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.page.adapter.TitlePagerAdapter
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.AiSceneSelectDialog
import com.nortarex.voice.page.fragment.RecordsActivity
import com.nortarex.voice.room.tables.TransType
import com.nortarex.voice.server.jbeans.AiSceneItem
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.PrefsUtils
import kotlinx.android.synthetic.main.activity_camera.*
import java.io.File
import java.io.InputStream

class CameraActivity : BaseActivity(), View.OnClickListener {
    override fun getStatusBarColor(): Int = com.just.agentweb.filechooser.R.color.black
    var camera: Camera? = null
    var imageCapture: ImageCapture? = null
    var preview: Preview? = null
    var cameras: androidx.camera.core.CameraSelector? = null
    /**
     * Toggled by tv_crop and passed on as the "autocrop" extra for gallery picks.
     */
    var autoCrop = false
    /**
     * Shared by the torch and the capture flash mode, so both follow a single toggle.
     */
    var flashOn = false

    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Request code that onActivityResult matches to recognise a gallery pick.
     */
    var pending = false
    val pickRequestCode = 1
    /**
     * Defaults to 1 when the launching intent has no "busi_type" extra; 1 means translation with
     * tabs and records, 2 means image-to-text.
     */
    var busiType = 1

    private fun updateFlashlightUi() {
        tv_flashlight.isSelected = flashOn
        tv_flashlight.setText(if (flashOn)R.string.closeflashlight else R.string.openflashlight)
    }

    private fun showSceneDialog() {
        val homeConfig = HomeConfigManager.getInstance()
        // Reloads the config when none is cached; if it is still null afterwards the dialog gets
        // an empty scene list rather than failing.
        if (homeConfig.homeConfig == null) {
            homeConfig.reloadConfig()
        }
        val currentHomeConfig = homeConfig.homeConfig
        val homeScenes = currentHomeConfig?.scene ?: ArrayList()
        val initialSceneId = HomeConfigManager.getInstance().translationScene

        AiSceneSelectDialog(this, homeScenes, initialSceneId, object : AiSceneSelectDialog.AiSceneSelectListener {
            override fun onItemSelected(item: AiSceneItem) {
                // Saves the picked scene id under "int_trans_scene" and then redraws the button
                // title so it shows the new choice.
                PrefsUtils.putInt(item.id, "int_trans_scene", ZJApplication.app())
                updateSceneTitle()
            }
        }).show()
    }
    private fun index() = tabviewpager.currentItem

    private fun updateSceneButtonVisibility() {
        val currentIndex = index()
        // Exactly one control is visible at a time: page 0 shows the fast-mode toggle, and every
        // other page shows the scene button.
        if (currentIndex == DEFAULT_INDEX) {
            mode_fast.visibility = View.VISIBLE
            scene_settings.visibility = View.GONE
        } else {
            mode_fast.visibility = View.GONE
            scene_settings.visibility = View.VISIBLE
        }
    }

    private fun updateSceneTitle() {
        // 获取当前选中的场景名
        val homeConfigManager = HomeConfigManager.getInstance()
        val sceneId = homeConfigManager.translationScene
        var sceneTitle = homeConfigManager.homeConfig?.scene?.find { it.id == sceneId }?.title
        // Falls back to the first configured scene, then to the literal default. With scenes A(id
        // 3) and B(id 5) and a stored id of 7, no id matches, so the text becomes "A | 专业领域".
        if (sceneTitle == null) {
            sceneTitle = if (homeConfigManager.homeConfig?.scene?.isNotEmpty() == true) homeConfigManager.homeConfig!!.scene!![0].title else "默认"
        }

        // scene_settings 是 BoldTextView
        scene_settings.text = "$sceneTitle | 专业领域"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)


        busiType = intent.getIntExtra("busi_type", 1)

        // Pushes the toolbar down by the status bar height so it does not sit under the status
        // bar.
        val layoutParams = toolbar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = AppUtils2.getStatusBarHeight()
        toolbar.layoutParams = layoutParams

        btn_takephoto.setOnClickListener(this)
        btn_close.setOnClickListener(this)
        tv_crop.setOnClickListener(this)
        btn_gallery.setOnClickListener(this)
        tv_flashlight.setOnClickListener(this)
        scene_settings.setOnClickListener(this)
        tv_crop.isSelected = autoCrop
        updateFlashlightUi()

        // Only type 1 shows the records button and sets the two-tab adapter; type 2 only records
        // its page event.
        when (busiType) {
            1 -> {
                EventTracker.trackEvent("page_image_trans")
                btn_records.visibility =View.VISIBLE
                btn_records.setOnClickListener(this)
                tabviewpager.adapter = TitlePagerAdapter(
                    listOf("原图直译", "对比翻译")
                )
            }
            2 -> {
                EventTracker.trackEvent("page_image2txt")
            }
        }

        // Runs after the adapter is set, so in type 1 the tab strip picks up both titles.
        tabLayout.setViewPager(tabviewpager)

        tabviewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                updateSceneButtonVisibility()
            }
        })

        // The checkbox state is written straight back to preferences on every change and read
        // again in onResume.
        checked_fast.isChecked = PrefsUtils.getBoolean2(this, "bool_photo_trans_fast", false)
        checked_fast.setOnCheckedChangeListener { buttonView, isChecked ->
            PrefsUtils.putBoolean(this, "bool_photo_trans_fast", isChecked)
        }

        // 初始化时刷新 title
        updateSceneTitle()

        val homeConfigManager = HomeConfigManager.getInstance()
        if (homeConfigManager.homeConfig == null) {
            homeConfigManager.reloadConfig()
        }


        // 初次进入自动弹出一次
        if (PrefsUtils.getBoolean2(this, "bool_show_scene_guide", true)) {
            PrefsUtils.putBoolean(this, "bool_show_scene_guide", false)
            showSceneDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and the user stays on the camera.
        if (resultCode != RESULT_OK) {
            return;
        }

        when (requestCode){
            pickRequestCode -> {
                //设备临时文件.jpg
                val photoCacheFile = File(AppDirs.getCameraDir(), "photorot.jpg")
                // Deletes and recreates the file so each pick starts from an empty file instead of
                // leftover bytes from an earlier image.
                if (photoCacheFile.exists()) {
                    photoCacheFile.delete()
                }
                photoCacheFile.createNewFile()

                val contentResolver = contentResolver
                // Assumes a successful pick always carries a data Uri.
                val uri: Uri = data!!.data!!

                //获取选中文件的数据流
                val inputStream: InputStream? = contentResolver.openInputStream(uri)
                //将选中的图片数据流写入缓存文件
                FileIOUtils.writeFileFromIS(photoCacheFile, inputStream)


                // Passes the current tab as "index" so the crop screen gets the mode chosen here.
                val intent = Intent(this, PhotoCropActivity::class.java)
                intent.putExtra("type", TransType.TYPE_IMAGE)
                intent.putExtra("busi_type", busiType)
                intent.putExtra("autocrop", autoCrop)
                intent.putExtra("index", index())
                intent.putExtra("path", photoCacheFile.path)
                startActivity(intent)
                // Finishes so that going back from the crop screen does not return to this camera.
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_takephoto -> {
                //设备临时文件.jpg
                val photoCacheFile = File(AppDirs.getCameraDir(), "photo.jpg")
                // Removes the previous shot first; this file is separate from the gallery cache
                // "photorot.jpg".
                if (photoCacheFile.exists()) {
                    photoCacheFile.delete()
                }
                //CameraX拍照接听定制
                val outputOptions: ImageCapture.OutputFileOptions = ImageCapture.OutputFileOptions.Builder(photoCacheFile).build()
                // Does nothing while imageCapture is null; the callback runs on the main thread
                // with the target file.
                imageCapture?.takePicture(
                    outputOptions,
                    ContextCompat.getMainExecutor(this),
                    PhotoSaveCallback(photoCacheFile, this)
                )
            }
            R.id.btn_gallery -> {
                val getImageByAlbum = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                val chooserIntent = Intent.createChooser(getImageByAlbum, "选择图片")
                // The result comes back through onActivityResult under pickRequestCode.
                startActivityForResult(chooserIntent, pickRequestCode)
            }
            R.id.btn_close -> {
                finish()
            }
            R.id.tv_crop -> {
                autoCrop = !autoCrop
                tv_crop.isSelected = autoCrop
            }
            R.id.tv_flashlight -> {
                flashOn = !flashOn
                updateFlashlightUi()
                // Turns the torch on or off for the live preview, while the capture flash mode
                // below covers the moment the shot is taken.
                camera?.cameraControl?.enableTorch(flashOn) //成像灯
                if (imageCapture != null) {
                    val flashMode = if (flashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
                    imageCapture?.flashMode = flashMode
                }
            }
            R.id.btn_records -> {
                startActivity(Intent(this, RecordsActivity::class.java))
            }
            R.id.scene_settings -> {
                showSceneDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onPause has cleared the provider this is a no-op.
        cameraProvider?.unbindAll()
    }

    override fun onPause() {
        super.onPause()
        // Unbinding and clearing the reference on every pause means each resume has to work with a
        // fresh provider.
        cameraProvider?.unbindAll()
        cameraProvider = null;
    }


    /**
     * Ensures the permission prompt is shown only once for each instance of this activity, not on
     * every resume.
     */
    var needCameraPermission = true
    override fun onResume() {
        super.onResume()
        // Refreshed on each resume because the page or the stored fast-mode flag may have changed
        // while the screen was away.
        updateSceneButtonVisibility()
        checked_fast.isChecked = PrefsUtils.getBoolean2(this, "bool_photo_trans_fast", false)

        if (needCameraPermission) {
            requestCameraPermission(getString(R.string.permisson_camera))
            needCameraPermission = false
        }

        // Checked on every resume, so after the user grants permission the next resume posts the
        // task even though the prompt is not shown again.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            base_preview?.post(UiTaskRunnable2(this, 5))
        }
    }

    companion object {
        /**
         * Page index of the first tab, the only one that shows the fast-mode toggle.
         */
        const val DEFAULT_INDEX = 0
    }
}
