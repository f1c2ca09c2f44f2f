/*
 * Handles a long press on a list row according to kind. Kind 0 opens a record popup for a
 * conversation message, and any other kind passes the record and view to the record adapter's
 * onMoreClick callback.
 */
package com.nortarex.voice.page.adapter

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.page.activity.RecordPopupWindow
import com.nortarex.voice.page.realtime.home.RecordAdapter
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.room.tables.DBZConversationJTrans

/**
 * 长按处理：kind 为 0 时处理会话列表，其他值处理实时记录列表。
 */
class LongClickHandler(val owner: RecyclerView.Adapter<*>,val payload: Any,val kind: Int) :
    View.OnLongClickListener {
    /**
     * It always returns true, so the long press is consumed and Android does not also deliver a
     * click for it.
     */
    override fun onLongClick(view: View): Boolean {
        if(kind==0){
            // The casts assume owner and payload match kind, and a mismatch throws
            // ClassCastException.
            val adapter=owner as TranslateChatAdapter
            val holder=payload as TranslateChatAdapter.MessageViewHolder
            val item =adapter.items[holder.layoutPosition] as DBZConversationJTrans
            // Messages whose id is -1 get no popup. The popup uses NO_GRAVITY, so the holder's
            // boundPosition and boundIndex act as the x and y offsets.
            if(item.id!=-1L){
                val pop= RecordPopupWindow(adapter.fragment, holder.layoutPosition, item)
                pop.showAtLocation(view, Gravity.NO_GRAVITY, holder.boundPosition, holder.boundIndex)
            }
        }else{
            val adapter=owner as RecordAdapter
            val record=payload as DBRealtime
            adapter.onMoreClick.invoke(record, view)
        }
        return true
    }
}
