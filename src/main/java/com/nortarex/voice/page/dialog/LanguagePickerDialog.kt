/*
 * Shows a full-screen dialog for choosing a source and a target language, where one side is edited
 * at a time. Clicking a label sets selectedSide and calls refreshList, which rebuilds the shared
 * languages list, recolours the labels and clears the search box. The search box filters that list
 * into the adapter. Picking a list item writes the code into the edited side, reports both codes
 * through LanguagePairListener and closes the dialog. The swap button rewrites fromLang and toLang
 * through VoiceLanguages.resolveLanguagePair and updates only the labels.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.elritra.scrollrecycler.IndexRecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.page.adapter.LanguageAdapter
import com.nortarex.voice.server.jbeans.LangZjuage3Bean
import com.nortarex.voice.tools.VoiceLanguages
import java.util.Objects

/**
 * mode is passed to every VoiceLanguages lookup, and selectedSide picks which side is edited
 * first.
 */
class LanguagePickerDialog(
    context: Context,
    private val mode: Int,
    fromLang: String,
    toLang: String,
    selectedSide: Int,
    val listener: LanguagePairListener,
) : Dialog(
    context,
    R.style.FullScreenDialog
), View.OnClickListener, LanguageAdapter.OnLanguageSelectedListener {

    /**
     * Always receives both codes, even when only one side changed.
     */
    interface LanguagePairListener {
        fun onPairSelected(fromLang: String, toLang: String)
    }

    /**
     * The value 1 means the source side is being edited. Any other value, which is 2 from the
     * label clicks, means the target side.
     */
    private var selectedSide: Int = selectedSide
    /**
     * fromLang and toLang are public and start as the constructor values. Swapping changes them
     * without calling the listener.
     */
    var fromLang = fromLang
    var toLang = toLang
    private val adapter: LanguageAdapter = LanguageAdapter(this)
    /**
     * Holds the unfiltered list for the side being edited. The search filter reads from it, and an
     * empty keyword puts it back in the adapter.
     */
    private val languages = ArrayList<LangZjuage3Bean>()
    private var fromLabel: TextView? = null
    private var toLabel: TextView? = null
    private var swapButton: View? = null
    /**
     * Replaces only the code of the side being edited and keeps the other, then reports the pair
     * and closes. It runs even when the picked code equals the current one.
     */
    override fun onLanguageSelected(selected: LangZjuage3Bean) {
        if (selectedSide == 1) {
            fromLang = selected.code
        } else {
            toLang = selected.code
        }
        listener.onPairSelected(fromLang, toLang)
        dismiss()
    }

    /**
     * In mode 4 both names are looked up with mode. In any other mode, the target name is looked
     * up with 1.
     */
    private fun updateLabels() {
        if (mode == 4) {
            fromLabel!!.text = VoiceLanguages.getLanguageName(mode, fromLang)
            toLabel!!.text = VoiceLanguages.getLanguageName(mode, toLang)
        } else {
            fromLabel!!.text = VoiceLanguages.getLanguageName(mode, fromLang)
            toLabel!!.text = VoiceLanguages.getLanguageName(1, toLang)
        }
    }

    /**
     * Must run after onCreate has set fromLabel and toLabel. Each list is the result of
     * getLanguagesByType(mode) followed by getLanguages(mode), or the other source pair, appended
     * in that order.
     */
    private fun refreshList() {
        if (selectedSide == 1) {
            // The side being edited gets color_text, and the other side gets color_theme.
            toLabel!!.setTextColor(ContextCompat.getColor(context, R.color.color_theme))
            fromLabel!!.setTextColor(ContextCompat.getColor(context, R.color.color_text))
            languages.clear()
            languages.addAll(VoiceLanguages.getLanguagesByType(mode))
            languages.addAll(VoiceLanguages.getLanguages(mode))
            adapter.setItems(languages)
            // Clearing the search box means a keyword from the previous side does not carry over
            // to the new list.
            findViewById<EditText>(R.id.et_search).setText(null)
        } else {
            fromLabel!!.setTextColor(ContextCompat.getColor(context, R.color.color_theme))
            toLabel!!.setTextColor(ContextCompat.getColor(context, R.color.color_text))
            languages.clear()
            // For the target side, modes 3 and 4 reuse the source-side lists. Any other mode uses
            // getLanguageList plus getLanguages(1).
            if (mode == 4 || mode == 3) {
                languages.addAll(VoiceLanguages.getLanguagesByType(mode))
                languages.addAll(VoiceLanguages.getLanguages(mode))
            } else {
                languages.addAll(VoiceLanguages.getLanguageList())
                languages.addAll(VoiceLanguages.getLanguages(1))
            }
            adapter.setItems(languages)
            findViewById<EditText>(R.id.et_search).setText(null)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.from_lang
                -> {
                selectedSide = 1

                refreshList()
            }

            R.id.to_lang
                -> {
                selectedSide = 2
                refreshList()
            }

            R.id.swap_button
                -> {
                // temp keeps the original source code because fromLang is overwritten first. The
                // second call then gets the new fromLang and that saved value.
                when (mode) {
                    4 -> {
                        val temp = fromLang
                        fromLang = VoiceLanguages.resolveLanguagePair(mode, fromLang, toLang)
                        toLang = VoiceLanguages.resolveLanguagePair(mode, fromLang, temp)
                    }

                    else -> {
                        val temp = fromLang
                        fromLang =
                            VoiceLanguages.resolveLanguagePair(mode, fromLang, toLang)
                        toLang = VoiceLanguages.resolveLanguagePair(
                            1,
                            fromLang,
                            temp
                        )
                    }
                }
                // Only the labels change here. The list, the highlighted side and the listener are
                // left as they were.
                updateLabels()
            }

            R.id.btn_clear_input
                -> findViewById<EditText>(R.id.et_search).setText(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.dialog_xx2_recycle)
        fromLabel = findViewById(R.id.from_lang)
        toLabel = findViewById(R.id.to_lang)
        swapButton = findViewById(R.id.swap_button)
        findViewById<View>(R.id.dismiss_dialog).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.btn_clear_input).setOnClickListener(this)
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The field text is trimmed, so a keyword of "  En " filters on "En", and a
                // keyword of only spaces counts as empty.
                val keyword = findViewById<EditText>(R.id.et_search).text.trim()
                if (TextUtils.isEmpty(keyword)) {
                    findViewById<ImageView>(R.id.btn_clear_input).visibility = View.GONE
                    adapter.setItems(languages)
                    return
                } else {
                    findViewById<ImageView>(R.id.btn_clear_input).visibility = View.VISIBLE
                }

                val filteredList: MutableList<LangZjuage3Bean> = ArrayList()
                for (i in languages.indices) {
                    val language: LangZjuage3Bean = languages[i]
                    // The match is a case-sensitive substring test on the name, so the keyword
                    // "en" does not match a name that has only "En".
                    if (language.name.contains(keyword)) {
                        filteredList.add(language)
                    }
                }
                adapter.setItems(filteredList)
            }
        })

        // Configures the index bar of the scroller library. The colour setters receive R.color
        // resource ids as written.
        val mRecyclerView = findViewById<IndexRecyclerView?>(R.id.fast_scroller_recycler)
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(LinearLayoutManager(mRecyclerView.context))
            mRecyclerView.adapter = adapter
            mRecyclerView.setIndexTextSize(12)
            mRecyclerView.setIndexBarColor(R.color.white)
            mRecyclerView.setIndexBarCornerRadius(0)
            mRecyclerView.setIndexBarTransparentValue(0.4f)
            mRecyclerView.setIndexBarTopMargin(60f)
            mRecyclerView.setIndexBarBottomMargin(100f)
            mRecyclerView.setIndexBarHorizontalMargin(20f)
            mRecyclerView.setPreviewPadding(0)
            mRecyclerView.setIndexBarTextColor(R.color.color_grey_light)
            mRecyclerView.setPreviewVisibility(false)
            mRecyclerView.setIndexBarVisibility(true)
            mRecyclerView.setIndexBarStrokeVisibility(true)
            mRecyclerView.setIndexBarStrokeWidth(1)
            mRecyclerView.setIndexBarStrokeColor(R.color.color_light_gray1)
            mRecyclerView.setIndexBarHighLightTextColor(R.color.color_theme1)
            mRecyclerView.setIndexBarHighLightTextVisibility(true)
        }
        // The layout must provide the recycler, because a missing view or layout manager makes
        // requireNonNull throw.
        Objects.requireNonNull(mRecyclerView?.layoutManager)!!.scrollToPosition(0)
        fromLabel!!.setOnClickListener(this)
        toLabel!!.setOnClickListener(this)
        swapButton!!.setOnClickListener(this)
        // This runs last, so the labels and click listeners already exist when the list is filled
        // and the names are shown.
        refreshList()
        updateLabels()
    }

    override fun show() {
        super.show()
        // Window attributes are applied after super.show, on the window of the dialog that is now
        // showing.
        val window = window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val attrs = window.attributes
        attrs.gravity = Gravity.TOP
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
        attrs.height = ViewGroup.LayoutParams.MATCH_PARENT
        // layoutInDisplayCutoutMode exists only from API 28 (P), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = attrs

        // Pads the bottom of the decor view by the size30 dimension so the content stays clear of
        // the bottom edge.
        window.decorView.setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.size30))

        // 黑色状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The content is laid out under the status bar, and that bar is then painted black.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.BLACK
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
