/*
 * Shows the result of recognizing, and usually translating, a photo: the image with its line
 * positions set, a list of recognized lines, and actions to copy, read aloud or share the text.
 * onCreate reads busi_type and the line list from the intent. It then fills the image view and
 * WordsResultAdapter either from the intent's path extra or, when the id extra is positive, from a
 * record loaded on an IO thread. The lines field is the shared data that every copy and share
 * action reads, and buildTranslatedText turns it into the text written to txt, pdf and docx files.
 * The adapter calls back into playSound for speech, which onDestroy stops.
 */
package com.nortarex.voice.page.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfDocument.PageInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.View.MeasureSpec
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.TtsManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.adapter.WordsResultAdapter
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.reco.OcrLineUtils
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.server.model.TransModel
import com.nortarex.voice.server.model.saveWordFile
import com.nortarex.voice.server.model.queryRecord
import app.media.sample.CallbackAdapter
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.Md5Utils
import com.nortarex.voice.tools.ShareHelper
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.PhotoResultView
import com.nortarex.voice.wd.SoundImageView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.live.ObservableData

class PhotoTransResultActivity : BaseActivity(), View.OnClickListener, WordsResultAdapter.WordsActionListener {
    /**
     * Recognized lines, set from the "data" extra or replaced by a loaded record's lines; the copy
     * and share handlers read whatever it holds when they run.
     */
    var lines: ArrayList<ZjLineWordsOcr2Bean>? = null

    val wordsAdapter = WordsResultAdapter(this)
    lateinit var transModel: TransModel
    /**
     * Stays 1 unless the busi_type extra says otherwise; 2 means recognition only, which hides the
     * translation controls and leaves translations out of buildTranslatedText.
     */
    var busiType = 1
    var toggleView: TextView? = null

    /**
     * Called by the adapter when a line's sound icon is tapped; isOrigin picks the recognized text
     * with its source language, otherwise the translation with its target language.
     */
    override fun playSound(lineWordsOcrBean: ZjLineWordsOcr2Bean?, isOrigin: Boolean, view: SoundImageView) {
        lineWordsOcrBean!!
        if(isOrigin){
            // The hash is computed once and stored on the bean, so later taps on the same line
            // pass the same key to playText; when texts is null it is hashed from the language
            // value instead.
            if (TextUtils.isEmpty(lineWordsOcrBean.fromMd5)) {
                lineWordsOcrBean.fromMd5 = Md5Utils.md5Hex(lineWordsOcrBean.texts ?: ("" + lineWordsOcrBean.fromLang))
            }
            TtsManager.getInstance().playText(this, lineWordsOcrBean.fromMd5, lineWordsOcrBean.texts ?: "", lineWordsOcrBean.fromLang ?: "", view)
        }else{
            if (TextUtils.isEmpty(lineWordsOcrBean.toMd5)) {
                lineWordsOcrBean.toMd5 = Md5Utils.md5Hex(lineWordsOcrBean.trans ?: ("" + lineWordsOcrBean.toLang))
            }
            TtsManager.getInstance().playText(this, lineWordsOcrBean.toMd5, lineWordsOcrBean.trans ?: "", lineWordsOcrBean.toLang ?: "", view)
        }
    }

    override fun onItemClicked(lineWordsOcrBean: ZjLineWordsOcr2Bean?) {

    }

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    /**
     * Selected and unselected states get different labels and colours; call it after every change
     * to isSelected so the text matches the state.
     */
    fun updateToggleText() {
        if (toggleView?.isSelected == true) {
            toggleView?.text = "显示原图"
            toggleView!!.setTextColor(ContextCompat.getColor(this, R.color.loding_title_selected))
        } else {
            toggleView?.text = "关闭原图"
            toggleView!!.setTextColor(ContextCompat.getColor(this, R.color.loding_title))
        }
    }

    /**
     * Example: two lines A/A' and B/B' with busiType 1 give "A\nA'\n\nB\nB'\n\n", and with
     * busiType 2 give "A\nB\n"; a null or empty lines yields "", which the share handlers treat as
     * nothing to share.
     */
    fun buildTranslatedText(): String {
        val builder = StringBuilder()
        lines?.forEach { item ->
            builder.append(item.texts).append("\n")
            if (busiType != 2) {
                builder.append(item.trans).append("\n\n")
            }
        }
        return builder.toString()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Flips the compare button's selected state and mirrors it into the adapter's
            // showOriginal flag, then redraws every row.
            R.id.compare -> {
                findViewById<TextView>(R.id.compare).isSelected = !findViewById<TextView>(R.id.compare).isSelected
                wordsAdapter.showOriginal = findViewById<TextView>(R.id.compare).isSelected
                wordsAdapter.notifyDataSetChanged()
            }

            R.id.copy_transtxt -> {
                // Copying needs a logged-in member; when checkLoginAndMember returns false nothing
                // is copied.
                if (UserManager.getInstance().checkLoginAndMember(this)) {
                    val strTrans: StringBuilder = StringBuilder()
                    // Only translations are joined, one per line, unlike copy_originaltxt, which
                    // uses OcrLineUtils.joinTexts on the recognized text.
                    lines!!.forEach { item ->
                        strTrans.append(item.trans).append("\n")
                    }
                    AppUtils2.copyToClipboard(strTrans.toString())
                    ToastUtils.show2("复制成功")
                }

            }

            R.id.copy_originaltxt -> {
                if (UserManager.getInstance().checkLoginAndMember(this)) {
                    AppUtils2.copyToClipboard(OcrLineUtils.joinTexts(lines!!))
                    ToastUtils.show2("复制成功")
                }


            }

            R.id.btn_share_txt -> {
                if (!UserManager.getInstance().checkLoginAndMember(this)) return
                val textToShare = buildTranslatedText()
                if (TextUtils.isEmpty(textToShare)) {
                    ToastUtils.show2("没有翻译内容")
                    return
                }
                var outputFile: File? = null
                try {
                    // The file name is the current time in milliseconds, so each share writes a
                    // new file in the words directory.
                    outputFile = File(AppDirs.getWordsDir(), System.currentTimeMillis().toString() + ".txt")
                    outputFile.createNewFile()
                    val outputStreamWriter = OutputStreamWriter(FileOutputStream(outputFile, false), "utf-8")
                    outputStreamWriter.use { it.write(textToShare) }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // If creating or writing throws, outputFile is reset to null before it is
                    // handed to ShareHelper.shareFile.
                    outputFile = null
                }
                ShareHelper.shareFile(this, null, outputFile)
            }

            R.id.btn_share_pdf -> {
                if (!UserManager.getInstance().checkLoginAndMember(this)) return
                val textToShare = buildTranslatedText()
                if (TextUtils.isEmpty(textToShare)) {
                    ToastUtils.show2("没有翻译内容")
                    return
                }
                // The text is rendered by laying out an off-screen TextView and drawing it onto a
                // single PDF page.
                val pdfDocument = PdfDocument()
                val tv = TextView(this)
                tv.text = textToShare
                tv.textSize = 16f
                tv.setPadding(
                    resources.getDimensionPixelSize(R.dimen.padding_motion),
                    resources.getDimensionPixelSize(R.dimen.padding_motion),
                    resources.getDimensionPixelSize(R.dimen.padding_motion),
                    resources.getDimensionPixelSize(R.dimen.padding_motion)
                )
                tv.setTextColor(Color.BLACK)
                val displayMetrics = DisplayMetrics()
                // The screen size comes from the application's WindowManager, so the page width
                // matches the device's display width in pixels.
                val wm = ZJApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getMetrics(displayMetrics)
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                // full screen width, height as tall as the text needs
                tv.measure(
                    MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.UNSPECIFIED)
                )
                tv.layout(0, 0, tv.measuredWidth, tv.measuredHeight)
                // The page is sized exactly to the laid-out view, so all of the text lands on page
                // 1; e.g. a 1080 px wide screen and text measuring 3000 px tall give one 1080×3000
                // page.
                val pageInfo = PageInfo.Builder(tv.width, tv.height, 1).create()
                val page = pdfDocument.startPage(pageInfo)
                tv.draw(page.canvas)
                pdfDocument.finishPage(page)
                val pdfFilePath = AppDirs.getWordsDir().path + "/" + System.currentTimeMillis() + ".pdf"
                val pdfFile = File(pdfFilePath)
                if (pdfFile.exists()) {
                    pdfFile.delete()
                }
                try {
                    // use closes the output stream even if writeTo throws; the document itself is
                    // closed on each path by the explicit close calls.
                    FileOutputStream(pdfFile).use { pdfDocument.writeTo(it) }
                } catch (e: IOException) {
                    e.printStackTrace()
                    pdfDocument.close()
                    return
                }
                // The document is closed and the file shared once writing has succeeded.
                pdfDocument.close()
                ShareHelper.shareFile(this, null, pdfFile)
            }

            R.id.btn_share_word -> {
                if (!UserManager.getInstance().checkLoginAndMember(this)) return
                val textToShare = buildTranslatedText()
                if (TextUtils.isEmpty(textToShare)) {
                    ToastUtils.show2("没有翻译内容")
                    return
                }
                // The path is fixed before launching so the coroutine and the observer refer to
                // the same file.
                val docxFile = File(AppDirs.getWordsDir(), System.currentTimeMillis().toString() + ".docx")
                val path = docxFile.absolutePath
                val liveData = ObservableData<File?>()
                // saveWordFile runs in the view model's scope and reports through liveData rather
                // than a return value.
                transModel.viewModelScope.launch {
                    transModel.saveWordFile(textToShare, path, liveData)
                }
                // The emitted value is ignored; any delivery triggers sharing of docxFile at the
                // path chosen above.
                liveData.observe(this) {
                    ShareHelper.shareFile(this, null, docxFile)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_result)
        // Both extras are read before anything else because the busiType branch below and the
        // image setup depend on them.
        busiType = intent.getIntExtra("busi_type", 1)
        lines = intent.getParcelableArrayListExtra("data")
        // busi_type 2 shows the recognized text only, without translation
        if (busiType == 2) {
            setTitleRes(R.string.title_photo_ocr_result)
            findViewById<TextView>(R.id.title_result).text = "原文"
            findViewById<TextView>(R.id.compare).visibility = View.GONE
            findViewById<View>(R.id.copy_transtxt).visibility = View.GONE
            // In recognition-only mode the list is hidden and the joined text is shown in the
            // scroll view instead, so copy and share still read from lines.
            wordsAdapter.showOriginal = false
            wordsAdapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.list).visibility = View.GONE
            findViewById<NestedScrollView>(R.id.nsv_result).visibility = View.VISIBLE
            findViewById<BoldTextView>(R.id.ocr_result).text = OcrLineUtils.joinTexts(lines!!)
        } else setTitleRes(R.string.title_photo_trans_result)
        transModel = ViewModelProvider(this).get(
            TransModel::class.java
        )
        // The image view is put into translate mode with checkMode on; invalidate redraws it with
        // those flags.
        findViewById<PhotoResultView>(R.id.image).setTranslate(true)
        findViewById<PhotoResultView>(R.id.image).run {
            checkMode = true
            invalidate()
        }
        // Point taps on the image go to a CallbackAdapter built around this activity.
        findViewById<PhotoResultView>(R.id.image).setOnPointClickListener(CallbackAdapter(this))
        findViewById<RecyclerView>(R.id.list).adapter = wordsAdapter
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        toggleView = findViewById<TextView>(R.id.btn_toggle_raw)
        // The raw-image toggle starts visible and unselected; its click handler flips the state
        // and refreshes the label through updateToggleText.
        toggleView!!.visibility = View.VISIBLE
        toggleView!!.isSelected = false
        updateToggleText()
        toggleView?.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.edge)
        toggleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_arrow_right_blue_small_start
            ), null, null, null
        )
        toggleView!!.setOnClickListener {
            toggleView?.let {
                it.isSelected = !it.isSelected
                updateToggleText()
            }
        }
        updateToggleText()
        // Compare starts selected; for busi_type 2 the button is hidden, so this state is never
        // seen there.
        findViewById<TextView>(R.id.compare).isSelected = true
        findViewById<TextView>(R.id.compare).setOnClickListener(this)
        findViewById<View>(R.id.copy_originaltxt).setOnClickListener(this)
        findViewById<View>(R.id.copy_transtxt).setOnClickListener(this)
        findViewById<View>(R.id.btn_share_txt).setOnClickListener(this)
        findViewById<View>(R.id.btn_share_pdf).setOnClickListener(this)
        findViewById<View>(R.id.btn_share_word).setOnClickListener(this)

        // A positive id means a saved record; -1 is the default when the extra is absent, which
        // selects the intent-path branch.
        val recordId = intent.getLongExtra("id", -1)
        if (recordId > 0) {
            // a saved record is loaded off the main thread
            GlobalScope.launch(Dispatchers.IO) {
                // When no record matches the id, the coroutine ends and the screen keeps the lines
                // from the intent with no image set.
                val record = transModel.queryRecord(recordId) ?: return@launch
                // View updates and the swap of lines happen on the main thread, so later click
                // handlers see the loaded lines.
                withContext(Dispatchers.Main) {
                    lines = record.lines
                    findViewById<PhotoResultView>(R.id.image)
                        .setImageBitmap(BitmapFactory.decodeFile(record.path))
                    findViewById<PhotoResultView>(R.id.image).setPoints(lines)
                    // The adapter's list is cleared before filling, so its rows always mirror
                    // lines exactly.
                    wordsAdapter.items.clear()
                    lines?.let { wordsAdapter.items.addAll(it) }
                    wordsAdapter.notifyDataSetChanged()
                }
            }
        } else {
            findViewById<PhotoResultView>(R.id.image)
                .setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("path")))
            findViewById<PhotoResultView>(R.id.image).setPoints(lines)
            lines.let {
                wordsAdapter.items.run {
                    clear()
                    if (lines != null) addAll(lines!!)
                }
                wordsAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any speech started by playSound once the screen is destroyed.
        TtsManager.getInstance().stopPlaying()
    }
}
