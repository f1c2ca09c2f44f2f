/*
 * Lists translation records followed by a single footer row, whose progress bar and label reflect
 * isLoading and isNoMore. An item row shows a date header when its date differs from the row
 * above, so each run of same-date records gets one header. Setting items or the flags does not
 * redraw any rows by itself, so the adapter has to be notified separately.
 */
package com.nortarex.voice.page.realtime.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProgressBindingBase
import app.databinding.ViewTextBindingBase
import com.nortarex.voice.server.jbeans.TransPointResult

class TranslationPointAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE = 1
        const val FOOTER_TYPE = 2
    }

    /**
     * Both flags are read only when the footer row is bound.
     */
    var isLoading = true
    var isNoMore = true
    /**
     * The item count is items.size + 1, so an empty list still shows the footer alone at position
     * 0.
     */
    var items: List<TransPointResult.TransPointItem> = emptyList()

    // The position after the last item holds the footer.
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) FOOTER_TYPE else ITEM_TYPE
    }

    override fun getItemCount(): Int {
        return items.size + 1
    }

    inner class FooterViewHolder(val binding: ProgressBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TranslationItemHolder) {
            // Position 0 always starts a group, and later rows compare their date with the
            // previous item. For example, dates A, A, B give headers on rows 0 and 2 and dividers
            // on row 1.
            val item = items.get(position)
            if (position == 0) {
                holder.bind(item, true)
            } else {
                val last = items.get(position - 1)
                holder.bind(item, last.date != item.date)
            }
        } else if (holder is FooterViewHolder) {
            val loading = isLoading
            val noMore = isNoMore
            val binding = holder.binding
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            // The label shows only when both flags are false. With loading true, only the progress
            // bar is visible; with loading false and noMore true, both are hidden.
            binding.label.visibility = if (noMore || loading) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than ITEM_TYPE gets the footer layout.
        if (viewType == ITEM_TYPE) {
            val binding = ViewTextBindingBase.inflate(inflater, parent, false)
            return TranslationItemHolder(binding)
        } else {
            val binding = ProgressBindingBase.inflate(inflater, parent, false)
            return FooterViewHolder(binding)
        }
    }


    class TranslationItemHolder(val binding: ViewTextBindingBase) :
        RecyclerView.ViewHolder(binding.root) {
        // first: the record starts a new date, so the date header is shown instead of the divider
        fun bind(record: TransPointResult.TransPointItem, first: Boolean) {
            binding.secondText.text = record.date + " " + record.time
            binding.fourthText.text = record.sourceText
            binding.thirdText.text = record.usedMinute

            if (first) {
                binding.firstText.visibility = View.VISIBLE
            } else {
                binding.firstText.visibility = View.GONE
            }
            // The date text is set even when the header is hidden, so a recycled row made visible
            // again shows this record's date.
            binding.firstText.text = record.date

            if (first) {
                binding.divider.visibility = View.GONE
            } else {
                binding.divider.visibility = View.VISIBLE
            }
        }

    }


}
