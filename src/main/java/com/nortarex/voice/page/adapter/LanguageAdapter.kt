/*
 * Lists language entries under letter headers and serves SectionIndexer lookups for fast
 * scrolling. setItems replaces the whole list. getSections scans it to record each letter's first
 * row and to rebuild sectionMap, which getPositionForSection then reads, so getSections must run
 * before any position lookup. Binding shows a header only where the letter changes and marks the
 * row whose code equals selectedCode.
 */
package com.nortarex.voice.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.server.jbeans.LangZjuage3Bean

class LanguageAdapter(val listener: OnLanguageSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer {
    var sectionPositions: ArrayList<Int>? = null
    /**
     * The JVM name of the setter is changed because the generated setItems(List) would clash with
     * the setItems function, which also notifies the view.
     */
    @set:JvmName("assignItems") var items = emptyList<LangZjuage3Bean>()
    var selectedCode: String? = null
    private var sectionMap = HashMap<Int, Int>()
    fun setItems(newItems: List<LangZjuage3Bean>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
    /**
     * With letters A, A, B, C the sections are A, B, C and sectionPositions is 0, 2, 3, so section
     * 1 yields row 2.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        return sectionPositions!![sectionMap[sectionIndex]!!]
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    override fun getSections(): Array<String> {
        sectionPositions = ArrayList()
        val seenLetters = ArrayList<String>(27) // 用于去重的列表
        val uniqueSections = ArrayList<String>() // 用于存储去重后的字母
        // Rows that share a letter must be adjacent; otherwise onBindViewHolder repeats that
        // header while only its first row is recorded here.
        items.forEachIndexed { index, item ->
            if (!seenLetters.contains(item.letter)) {
                seenLetters.add(item.letter)
                sectionPositions?.add(index) // 记录首次出现的位置
            }
            if (!uniqueSections.contains(item.letter)) {
                uniqueSections.add(item.letter)
            }
        }
        // A single letter leaves nothing to jump between, so no sections are returned.
        if (sectionPositions?.size == 1) {
            sectionPositions?.clear()
            seenLetters.clear()
            uniqueSections.clear()
        } // 如果所有项都属于同一个section，清空sections
        // 记录每个section在seenLetters中的索引，找不到时沿用上一个索引
        val map = HashMap<Int, Int>()
        var letterIndex = 0
        // Both lists are filled by the same rule, so each section is found at its own index and
        // the map is 0→0, 1→1 and so on.
        uniqueSections.forEachIndexed { index, section ->
            if (seenLetters.any { it == section }) {
                letterIndex = seenLetters.indexOfFirst { it == section }
            }
            map[index] = letterIndex
        }
        sectionMap = map
        return uniqueSections.toTypedArray()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LetterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LetterViewHolder
        val letter = items[position]
        // Recycled holders may carry a hidden or stale header, so each branch sets visibility
        // explicitly.
        if (position > 0) {
            val previousLetter = items[position - 1].letter
            if (letter.letter == previousLetter) {
                viewHolder.itemView.findViewById<TextView>(R.id.letter).visibility = View.GONE
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.letter).text = letter.letter
                viewHolder.itemView.findViewById<TextView>(R.id.letter).visibility = View.VISIBLE
            }
        } else {
            // The first row always gets this fixed label instead of its letter.
            viewHolder.itemView.findViewById<TextView>(R.id.letter).text = "常用语言"
            viewHolder.itemView.findViewById<TextView>(R.id.letter).visibility = View.VISIBLE
        }
        viewHolder.itemView.findViewById<TextView>(R.id.tv_alphabet).text = letter.name
        val isSelect = selectedCode == letter.code
        viewHolder.itemView.findViewById<TextView>(R.id.tv_alphabet).isSelected =
            isSelect
        viewHolder.itemView.findViewById<ImageView>(R.id.iv_select).visibility =
            if (isSelect) View.VISIBLE else View.GONE
    }

    inner class LetterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.tv_alphabet).setOnClickListener(ConversationClickListener(this@LanguageAdapter, 2, this))
        }
    }

    interface OnLanguageSelectedListener {
        fun onLanguageSelected(letter: LangZjuage3Bean)
    }
}
