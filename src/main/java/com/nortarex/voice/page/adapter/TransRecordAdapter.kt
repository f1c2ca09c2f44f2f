/*
 * Shows translation records as rows of original text and result, taken from a records list that
 * the caller fills, and routes row interactions to a RecordListener. Each holder registers itself
 * as the click listener for the row and its play-sound frame, and also attaches touch and
 * long-click listeners built from the holder and the adapter.
 */
package com.nortarex.voice.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.page.activity.CameraTouchListener
import com.nortarex.voice.room.tables.DBZTextJTrans
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SoundImageView

class TransRecordAdapter(val listener :RecordListener): RecyclerView.Adapter<TransRecordAdapter.RecordHolder>() {
    val records = ArrayList<DBZTextJTrans>()

    val itemMargin = ZJApplication.appContext.resources.getDimensionPixelOffset(R.dimen.mine_my_library_margin)

    var selectedIndex = 0

    override fun getItemCount() = records.size

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        val item = records[position]
        holder.itemView.findViewById<TextView>(R.id.tv_original).text = item.original
        holder.itemView.findViewById<BoldTextView>(R.id.tv_result).text = item.result
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecordHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_trans_records,viewGroup,false)
        return RecordHolder(view)
    }

    interface RecordListener{
        fun onRefresh()
        fun onVoiceClick(item: DBZTextJTrans, view:SoundImageView)
        fun onItemClick(item: DBZTextJTrans)
    }
    inner class RecordHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var downX = 0f
        var downY = 0f


        init {
            view.findViewById<FrameLayout>(R.id.fl_playsound_to).setOnClickListener(this)
            view.setOnClickListener(this)
            view.setOnTouchListener(CameraTouchListener(this, 2))
            view.setOnLongClickListener(ItemLongClickListener(this@TransRecordAdapter, this, view))
        }

        override fun onClick(v: View?) {
            // The row root triggers onItemClick only if its id is item_root. The play-sound frame
            // passes the record plus the playsound_to1 view so the listener can drive that view,
            // and any other id is ignored.
            when(v?.id){
                R.id.fl_playsound_to -> {
                    // layoutPosition indexes records directly, so records must match what the
                    // adapter was last notified of, or this can pick the wrong item or go out of
                    // range.
                    listener.onVoiceClick(records[layoutPosition], itemView.findViewById(R.id.playsound_to1))
                }
                R.id.item_root ->{
                    listener.onItemClick(records[layoutPosition])
                }
            }
        }

    }
}
