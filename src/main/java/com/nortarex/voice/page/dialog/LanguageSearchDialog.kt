/*
 * Shows a bottom sheet listing the languages for one mode and returns a single code. Its language
 * list is built once in onCreate from getLanguagesByType(mode) followed by getLanguages(mode). The
 * search box then filters that stored list by name. Picking an item hands its code to
 * LanguageCodeListener and closes the dialog, while the close button just dismisses it.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.elritra.scrollrecycler.IndexRecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.page.adapter.LanguageAdapter
import com.nortarex.voice.server.jbeans.LangZjuage3Bean
import com.nortarex.voice.tools.VoiceLanguages
import com.nortarex.voice.wd.BoldTextView
import java.util.Objects

/**
 * selectedCode may be null and is handed to the adapter unchanged.
 */
class LanguageSearchDialog(
    context: Context,
    private val mode: Int,
    private val listener: LanguageCodeListener,
    private val title: String,
    private val selectedCode: String?,
) : Dialog(
    context,
    R.style.TranslucentDialog
), View.OnClickListener, LanguageAdapter.OnLanguageSelectedListener {

    /**
     * Receives only the code of the chosen item.
     */
    interface LanguageCodeListener {
        fun onCodeChosen(languageCode: String)
    }

    private val adapter: LanguageAdapter = LanguageAdapter(this)
    private val languages = ArrayList<LangZjuage3Bean>()
    /**
     * Reports the code and closes in one step, so at most one code is reported for each pick.
     */
    override fun onLanguageSelected(selected: LangZjuage3Bean) {
        listener.onCodeChosen(selected.code)
        dismiss()
    }

    /**
     * Close dismisses the dialog without calling the listener. Clear empties the search box, which
     * makes the watcher restore the full list.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_close -> dismiss()
            R.id.btn_clear_input -> findViewById<EditText>(R.id.et_search).setText(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_xx1_xz_recycle)

        // The selected code is set on the adapter before any items are given to it.
        adapter.selectedCode = selectedCode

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
        // The list is filled once and never rebuilt while the dialog is open, and every search
        // filters from it.
        languages.addAll(VoiceLanguages.getLanguagesByType(mode))
        languages.addAll(VoiceLanguages.getLanguages(mode))
        adapter.setItems(languages)

        // Shows the caller's title text.
        findViewById<BoldTextView>(R.id.btn_title).setText(title)
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(this)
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
                // The field text is trimmed, so a keyword of only spaces counts as empty. An empty
                // keyword hides the clear button and shows the full list again.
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
    }

    override fun show() {
        super.show()
        // Window attributes are applied after super.show, on the window of the dialog that is now
        // showing.
        val window = window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val attrs = window.attributes
        attrs.gravity = Gravity.BOTTOM // 设置底部显示
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is 85 percent of the display height, cut down to whole pixels, so a 2000 px
        // display gives a 1700 px sheet.
        attrs.height = (context.resources.displayMetrics.heightPixels * 0.85f).toInt()
        window.attributes = attrs
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
