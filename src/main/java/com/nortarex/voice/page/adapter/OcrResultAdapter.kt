/*
 * Renders OCR results, each with its recognized text and its translation. Entries with isEnd false
 * show only the recognized text. Finished entries show the translation, a time header when isFirst
 * is set, and, on the last row, a history hint controlled by showHistory.
 */
package com.nortarex.voice.page.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quavavo.voice.R
import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import com.nortarex.voice.tools.AppUtils2

import kotlinx.android.synthetic.main.item_ocr_result.view.*

class OcrResultAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dataList = ArrayList<ZjOcrKd3Respone>()
    // While this is false, the last finished row shows tv_history. Set it to true to hide the
    // hint.
    var showHistory = false
    // This is a constant true, so finished rows always show the origin text and the null-text
    // branch below is never taken.
    val showOriginText = true

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        return OcrResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ocr_result, p0, false))
    }

    override fun onBindViewHolder(hold: RecyclerView.ViewHolder, p1: Int) {
        val hd = hold as OcrResultViewHolder
        val data = dataList[p1]
        val hdView = hd.itemView
        // Both branches set every view's visibility because holders are recycled. A view left
        // unset would keep the state of the row it showed before.
        if (data.isEnd) {
            hdView.origin_text.visibility = if (showOriginText) View.VISIBLE else View.GONE
            hdView.origin_text.text = if (showOriginText) data.ocrText else null
            hd.itemView.trans_text.visibility = View.VISIBLE
            hd.itemView.trans_text.text = data.transText
            // The dot appears only when transText is non-null and not zero-length.
            hdView.dot_trans.visibility = if (TextUtils.isEmpty(data.transText)) View.GONE else View.VISIBLE
            if (data.isFirst) {
                hdView.tv_time.visibility = View.VISIBLE
                hdView.tv_time.text = AppUtils2.chineseDateFormat.format(data.createTime)
            } else {
                hdView.tv_time.visibility = View.GONE
            }
            // The history hint is only shown below the last item
            hdView.tv_history.visibility = if (!showHistory && p1 == dataList.size - 1) View.VISIBLE else View.GONE
        } else {
            hdView.origin_text.visibility = View.VISIBLE
            hd.itemView.trans_text.visibility = View.GONE
            hdView.origin_text.text = data.ocrText
            hdView.dot_trans.visibility = View.GONE
            hdView.tv_time.visibility = View.GONE
            hdView.tv_history.visibility = View.GONE
        }
    }



    // The holder adds nothing of its own, because views are reached through the synthetic
    // properties on itemView.
    inner class OcrResultViewHolder(view: View) : RecyclerView.ViewHolder(view)




}
