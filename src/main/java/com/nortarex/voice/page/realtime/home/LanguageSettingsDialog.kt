/*
 * Shows a bottom-anchored settings dialog. The language list is built from the AppSettings
 * language hints and rendered as deletable tags. Three switches and a text field are filled from
 * stored preferences. `binding` is assigned only in `onCreate`, so `populateLanguages` must not
 * run before the dialog is created. Compact mode hides several sections and lets the window wrap
 * its content; otherwise `show()` sizes it to 90% of the screen height.
 */
package com.nortarex.voice.page.realtime.home

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortarex.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.server.jbeans.LangZjuage3Bean
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.VoiceLanguages
import app.databinding.DeletableItemBindingBase
import app.databinding.SettingsFormBaseBinding
import app.settings.AppSettings

class LanguageSettingsDialog(context: Context, val compactMode:Boolean):Dialog(context, R.style.FullScreenDialogTheme) {

    lateinit var binding : SettingsFormBaseBinding
    /**
     * Built once per dialog when it is constructed. The `!!` calls throw if the hint list is null
     * or if any hint does not resolve to a language.
     */
    val languages = AppSettings.getLanguageHints()!!.map {
        VoiceLanguages.getLanguage(10086,it)!!
    }.toCollection(ArrayList())


    /**
     * Clears the container first, so repeated calls replace the tags instead of appending
     * duplicates. Each delete listener keeps the index it had when the tag was inflated, so the
     * tags must be rebuilt after the list changes to keep those indices aligned.
     */
    fun populateLanguages(languages:ArrayList<LangZjuage3Bean>){
        val container = binding.tagsLayout
        container.removeAllViews()
        for((index ,language) in  languages.withIndex()){
            val tagView = DeletableItemBindingBase.inflate(LayoutInflater.from(context), container, false)
                .apply {
                setText(language.name)
                setOnDelete(RemoveItemClickListener(this@LanguageSettingsDialog,index))
            }
            container.addView(tagView.root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingsFormBaseBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        if(compactMode){
            binding.descriptionText.text = "语言设置"
            binding.optionsLayout.visibility = View.GONE
            binding.hintText.visibility = View.GONE
            binding.valueText.visibility = View.GONE
            binding.inputEdit.visibility = View.GONE
            binding.actionText.visibility = View.GONE
            binding.footerLayout.visibility = View.GONE
        }
        // If the keys are absent, diarization defaults to on and strict language hints default to
        // off.
        binding.enableSwitch.setChecked(PrefsUtils.getBoolean2(ZJApplication.getInstance(), "setting_enable_speaker_diarization", true))
        binding.notifySwitch.setChecked(PrefsUtils.getBoolean2(ZJApplication.getInstance(), "setting_language_hints_strict", false))
        binding.visibleSwitch.setChecked(AppSettings.isInnerRecord())

        val userContext = PrefsUtils.getString2(ZJApplication.getInstance(), "setting_context", null)
        binding.inputEdit.setText(userContext)

        populateLanguages(languages)
        // The codes 0, 1 and 2 tell the shared listener type which of the three texts was clicked.
        binding.subtitleText.setOnClickListener(SpeakerDialogButtonListener(this,0))
        binding.labelText.setOnClickListener(SpeakerDialogButtonListener(this,1))
        binding.titleText.setOnClickListener(SpeakerDialogButtonListener(this,2))
    }

    override fun show() {
        super.show()
        // 设置窗口属性
        val layoutParams = getWindow()!!.attributes
        layoutParams.gravity = Gravity.BOTTOM         // 底部显示
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT  // 全屏宽度
        // For example, a 2000-pixel-tall display gives 1800 pixels when not in compact mode.
        layoutParams.height = if(compactMode){
           ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            (context.resources.displayMetrics.heightPixels * 0.9f).toInt()                              // 占据屏幕高度的 90%
        }

        // 应用布局参数
        getWindow()!!.setAttributes(layoutParams)

        // 移除默认边距
        getWindow()!!.decorView.setPadding(0, 0, 0, 0)
    }

}
