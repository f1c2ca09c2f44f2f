/*
 * Displays OCR or translation lines. Each row shows an optional original text, the translation and
 * two sound buttons, and the row at selectedPosition gets a highlighted background. items,
 * showOriginal and selectedPosition are public mutable state; callers change them and then notify
 * the adapter. Row clicks go to a ConversationClickListener built with the number 4. The sound
 * buttons go to SoundPlayClickListener, which reads items and actionListener back from this
 * adapter to call playSound.
 */
package com.nortarex.voice.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.just.agentweb.R as AgentWebR
import com.quavavo.voice.R
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SoundImageView

/**
 * OCR/翻译结果列表适配器。
 */
class WordsResultAdapter(val actionListener: WordsActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * playSound receives the row's item, true for the source button or false for the target
     * button, and the SoundImageView that was tapped.
     */
    interface WordsActionListener {
        fun onItemClicked(item: ZjLineWordsOcr2Bean?)
        fun playSound(item: ZjLineWordsOcr2Bean?, fromSound: Boolean, vew: SoundImageView)
    }

    val items: MutableList<ZjLineWordsOcr2Bean?> = ArrayList()
    /**
     * When this is false, binding hides the original-text block; the change shows only after the
     * caller triggers a rebind.
     */
    var showOriginal = true
    /**
     * Both sound flags are constant true, so every bind makes both sound buttons visible and
     * nothing here hides them.
     */
    val showFromSound = true
    val showToSound = true
    /**
     * -1 means no row is highlighted, because no adapter position equals -1.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as WordsResultHolder
        val item = items[position]
        if (showOriginal) {
            // A null item throws here when showOriginal is true, and the translation line below
            // needs a non-null item in every case.
            holder.itemView.findViewById<TextView>(R.id.tv_original_text).setText(item!!.texts)
            holder.itemView.findViewById<LinearLayout>(R.id.ll_original).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_original).setVisibility(View.GONE)
        }
        if (showToSound) {
            holder.itemView.findViewById<SoundImageView>(R.id.fl_playsound_to).setVisibility(View.VISIBLE)
        }
        if (showFromSound) {
            holder.itemView.findViewById<SoundImageView>(R.id.fl_playsound_from).setVisibility(View.VISIBLE)
        }
        holder.itemView.findViewById<BoldTextView>(R.id.tv_translate_text).setText(item!!.trans)
        // The selected row uses the app colour bg_tab and every other row uses white from
        // AgentWeb's resources. Moving selectedPosition needs both the old row and the new row
        // rebound.
        holder.itemView.findViewById<CardView>(R.id.rootLayout).setCardBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (selectedPosition == position) R.color.bg_tab else AgentWebR.color.white
            )
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.sv_words_result_item, viewGroup, false)
        return WordsResultHolder(view)
    }

    /**
     * 词条项
     */
    inner class WordsResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * All three listeners are created once per holder and find their row through the holder
         * when clicked, so rebinding needs no new listeners.
         */
        init {
            itemView.setOnClickListener(
                ConversationClickListener(
                    this@WordsResultAdapter,
                    4,
                    this
                )
            )
            // The last argument 0 marks the source button and 1 marks the target button;
            // SoundPlayClickListener treats any non-zero value as the target.
            itemView.findViewById<SoundImageView>(R.id.fl_playsound_from).setOnClickListener(
                SoundPlayClickListener(
                    this@WordsResultAdapter,
                    this,
                    itemView,
                    0
                )
            )
            itemView.findViewById<SoundImageView>(R.id.fl_playsound_to).setOnClickListener(
                SoundPlayClickListener(
                    this@WordsResultAdapter,
                    this,
                    itemView,
                    1
                )
            )
        }
    }
}
