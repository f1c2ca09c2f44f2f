/*
 * Bottom dialog for picking a source and then a target language. In step 1 the list holds
 * languages for the dialog's type, and a pick sets fromLanguage and moves to step 2, where picks
 * set toLanguage. The tabs switch steps, the swap button exchanges the pair through
 * VoiceLanguages.resolveLanguagePair, and the search box filters the current list by name.
 * more_lang uses DialogClickListener with index 1, which hands the pair to listener when they
 * differ; btn_confirm uses index 0, which only dismisses.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elritra.scrollrecycler.IndexRecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.page.adapter.LanguageAdapter
import com.nortarex.voice.server.jbeans.LangZjuage3Bean
import com.nortarex.voice.tools.VoiceLanguages

class LanguageSelectDialog(
    context: Context,
    val type: Int,
    var fromLanguage: String,
    var toLanguage: String,
    private val defaultLanguagesEnabled: Boolean,
    val listener: LanguageSelectListener,
) : Dialog(context, R.style.TransDialog), View.OnClickListener, LanguageAdapter.OnLanguageSelectedListener {
    private lateinit var fromTab: TextView
    private lateinit var toTab: TextView
    private lateinit var swapButton: View
    /**
     * Holds the full list for the current step. The search watcher filters from it, so it must be
     * refilled before filtering.
     */
    private val languages = ArrayList<LangZjuage3Bean>()
    private val adapter = LanguageAdapter(this)
    /**
     * 1 while the source is chosen, 2 while the target is chosen; refreshLanguages treats any
     * value other than 1 as the target step.
     */
    private var step = 1

    interface LanguageSelectListener {
        fun onLanguagesChosen(fl: String, tl: String)
    }

    /**
     * A step-1 pick sets the source, advances the step and reloads the list for the target. A
     * step-2 pick only updates the target and the tab labels. The picked code is asserted
     * non-null.
     */
    override fun onLanguageSelected(lang: LangZjuage3Bean) {
        if (step == 1) {
            fromLanguage = lang.code!!
            step = 2
            refreshLanguages(true)
        } else {
            toLanguage = lang.code!!
            refreshLanguages(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.language_dialog)

        fromTab = findViewById(R.id.from_tab)
        toTab = findViewById(R.id.to_tab)
        swapButton = findViewById(R.id.swap_language)

        findViewById<View>(R.id.btn_confirm).setOnClickListener(
            DialogClickListener(this, 0)
        )
        findViewById<View>(R.id.more_lang).setOnClickListener(
            DialogClickListener(this, 1)
        )
        findViewById<ImageView>(R.id.btn_clear_input).setOnClickListener(this)

        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The text is trimmed, so input of only spaces restores the full list and hides
                // the clear button.
                var key = findViewById<EditText>(R.id.et_search).text.toString().trim()
                if (TextUtils.isEmpty(key)) {
                    findViewById<ImageView>(R.id.btn_clear_input).visibility = View.GONE
                    adapter.setItems(languages)
                } else {
                    findViewById<ImageView>(R.id.btn_clear_input).visibility = View.VISIBLE

                    var data = ArrayList<LangZjuage3Bean>()
                    languages.forEach {
                        // This is a case-sensitive substring match on the name; when nothing
                        // matches, the adapter gets an empty list.
                        if (it.name.contains(key)) {
                            data.add(it)
                        }
                    }

                    adapter.setItems(data)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })


        findViewById<IndexRecyclerView>(R.id.fast_scroller_recycler)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@LanguageSelectDialog.adapter

            setIndexTextSize(12)
            setIndexBarColor(com.just.agentweb.R.color.white)
            setIndexBarCornerRadius(0)
            setIndexBarTransparentValue(0.4f)
            setIndexBarTopMargin(60f)
            setIndexBarBottomMargin(100f)
            setIndexBarHorizontalMargin(20f)
            setPreviewPadding(0)
            setIndexBarTextColor(R.color.black)
            setPreviewVisibility(false)
            setIndexBarVisibility(true)
            setIndexBarStrokeVisibility(true)
            setIndexBarStrokeWidth(1)
            setIndexBarStrokeColor(R.color.white_ffffff)
            setIndexBarHighLightTextColor(R.color.color_45C8B6)
            setIndexBarHighLightTextVisibility(true)
        }
        // The layout manager is asserted, so the layout must contain this recycler view.
        findViewById<IndexRecyclerView>(R.id.fast_scroller_recycler)?.layoutManager!!.scrollToPosition(0)

        fromTab.setOnClickListener(this)
        toTab.setOnClickListener(this)
        swapButton.setOnClickListener(this)
        // Fills the list for the initial step 1 and sets both tab labels.
        refreshLanguages(true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.from_tab -> {
                step = 1
                refreshLanguages(true)
            }

            R.id.to_tab -> {
                step = 2
                refreshLanguages(true)
            }

            R.id.swap_language -> {
                val oldFrom = fromLanguage
                // The new source is resolved with the dialog's type. The new target uses type 4
                // only when the dialog is type 4, and type 1 otherwise, matching the type-1 lookup
                // of the target label.
                fromLanguage = VoiceLanguages.resolveLanguagePair(type, oldFrom, toLanguage)
                if (type == 4) {
                    toLanguage = VoiceLanguages.resolveLanguagePair(type, fromLanguage, oldFrom)
                } else {
                    toLanguage =
                        VoiceLanguages.resolveLanguagePair(1, fromLanguage, oldFrom)
                }
                // Passing false updates tab selection and labels but keeps the list shown.
                refreshLanguages(false)
            }

            R.id.btn_clear_input -> {
                // Setting empty text fires the watcher, which hides this button and restores the
                // full list.
                findViewById<EditText>(R.id.et_search).setText(null)
            }
        }
    }

    override fun show() {
        super.show()
        val dialogWindow = window!!
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attrs = dialogWindow.attributes
        attrs.gravity = Gravity.BOTTOM
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
        // A 2400-pixel-tall screen gives a 2040-pixel dialog.
        attrs.height = (context.resources.displayMetrics.heightPixels * 0.85f).toInt()
        dialogWindow.attributes = attrs
    }

    /**
     * Marks the current step's tab as selected and, when refreshList is true, reloads the list and
     * clears the search. Step 2 reloads only if defaultLanguagesEnabled; otherwise the previous
     * list stays. Both labels are refreshed in every case.
     */
    private fun refreshLanguages(refreshList: Boolean) {
        when (step) {
            1 -> {
                toTab.isSelected = false
                fromTab.isSelected = true
                if (refreshList) {
                    languages.clear()
                    // Type-specific entries come first, then the general entries for the same
                    // type; duplicates across the two are not removed.
                    languages.addAll(VoiceLanguages.getLanguagesByType(type))
                    languages.addAll(VoiceLanguages.getLanguages(type))
                    adapter.setItems(languages)
                    // Clearing the search fires the watcher, which sets the adapter to the
                    // refilled list again.
                    findViewById<EditText>(R.id.et_search).setText(null)
                }
            }

            else -> {
                toTab.isSelected = true
                fromTab.isSelected = false
                if (refreshList && defaultLanguagesEnabled) {
                    languages.clear()
                    languages.addAll(VoiceLanguages.getLanguageList())
                    languages.addAll(VoiceLanguages.getLanguages(1))
                    adapter.setItems(languages)
                    findViewById<EditText>(R.id.et_search).setText(null)
                }
            }
        }
        fromTab.text = VoiceLanguages.getLanguageName(type, fromLanguage)
        // The target label is always looked up with type 1, whatever the dialog's type.
        toTab.text = VoiceLanguages.getLanguageName(1, toLanguage)
    }
}
