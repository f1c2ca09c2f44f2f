/*
 * Shows saved image translation records in a RecyclerView, one row per DBZImageJTrans in
 * imageList, with its name, creation time and a thumbnail loaded from the file at srcPath. Callers
 * fill imageList and notify the adapter, and rows read it by position when bound. Taps go to
 * ConversationClickListener. A long press opens a MessageDialog confirmation whose
 * DialogActionListener is given the dialog, the holder and this adapter.
 */
package com.nortarex.voice.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.quavavo.voice.R
import com.nortarex.voice.feature.DialogActionListener
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.room.tables.DBZImageJTrans

import kotlinx.android.synthetic.main.item_image_records.view.*

import java.io.File
import java.util.Date

class ImageRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing here calls notify after this list changes, so whoever mutates it must do so.
     */
    val imageList = ArrayList<DBZImageJTrans>()

    override fun getItemCount(): Int = imageList.size

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        return ImageRecordViewHolder(LayoutInflater.from(p0.context).inflate(R.layout.item_image_records, p0, false))
    }

    /**
     * The cast holds because onCreateViewHolder returns only ImageRecordViewHolder, whatever the
     * view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p1: Int) {
        val trans = imageList[p1]
        val hd = holder as ImageRecordViewHolder
        val hdView = hd.itemView
        hdView.name.text = trans.name
        // Date(Long) treats createTime as epoch milliseconds, and TimeUtils formats it with its
        // default pattern.
        hdView.time.text = TimeUtils.date2String(Date(trans.createTime))

        // The same drawable is used while loading and on error, for example when the file at
        // srcPath no longer exists.
        Glide.with(hdView.context)
            .load(File(trans.srcPath))
            .placeholder(R.mipmap.upload_img)
            .error(R.mipmap.upload_img)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .into(hdView.icon)
    }

    /**
     * The holder is inner so its listeners can reach the enclosing adapter.
     */
    inner class ImageRecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Listeners are attached once, when the holder is created, not on each bind. Because a
            // holder is rebound to different rows, only the holder and the adapter are passed, not
            // a fixed position.
            view.setOnClickListener(ConversationClickListener(this@ImageRecordAdapter, 5, this))
            view.setOnLongClickListener {
                // Ask for confirmation before the record is deleted
                val dialog = MessageDialog(view.context)
                dialog.showConfirm(
                    view.context.getString(R.string.prompt_delete),
                    view.context.getString(R.string.delete_record_ok),
                    view.context.getString(R.string.cancel),
                    view.context.getString(R.string.delete),
                    DialogActionListener(dialog, 1, this@ImageRecordViewHolder, this@ImageRecordAdapter)
                )
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                true
            }
        }
    }
}
