/*
 * Displays a translated conversation as chat bubbles: each row holds a sent and a received layout
 * and shows one of them according to the message's send flag. Rows come from prependMessages,
 * which inserts history at the top and can add two fixed guide messages held in a companion list
 * shared by every instance. Binding applies the current text size and, when a message is flagged
 * for playback, clicks its wave icon so onClick runs the same login check and TtsManager call a
 * user tap would; the flag is then cleared. Guide rows carry id -1, which hides their more button
 * and blocks the record popup.
 */
package com.nortarex.voice.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import com.quavavo.voice.R
import com.nortarex.voice.feature.TtsManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.CameraTouchListener
import com.nortarex.voice.page.activity.RecordPopupWindow
import com.nortarex.voice.page.fragment.HomeFragment
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.tools.Md5Utils
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SoundImageView

class TranslateChatAdapter(val fragment: HomeFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val messages = ArrayList<DBZConversationJTrans>()
    /**
     * Text size in sp, read from AppSettings when the adapter is created; onBindViewHolder reads
     * it, so a change through textSize only shows on rows bound afterwards.
     */
    private var mTextSize: Float
    /** The rows, under the name callers use. */
    val items get() = messages
    /** The text size in sp, as AppSettings stores it. */
    var textSize: Int
        get() = mTextSize.toInt()
        set(value) { mTextSize = value.toFloat() }

    init {
        mTextSize = AppSettings.getRealtimeTextSize().toFloat()
        // Because the list lives in the companion object, only the first adapter to find it empty
        // fills it, and later instances reuse the same objects.
        if (defaultMessages.isEmpty()) {
            val guide1 = DBZConversationJTrans()
            // Id -1 marks a guide row: onBindViewHolder hides its more button and onClick opens no
            // popup for it.
            guide1.id = -1L
            guide1.original = "请按住下方按钮说话，我将为您翻译并语音播报。"
            guide1.result = "Please press and hold the button below to speak, and I will translate and voice broadcast for you."
            guide1.fromSpeak = 0
            guide1.toSpeak = 1
            guide1.ttsLangFrom = "zh-CHS"
            guide1.langFrom = "zh-CHS"
            guide1.langTo = "en"
            // send 0 puts this guide in the received layout, while the second guide uses send 1
            // for the sent layout.
            guide1.send = 0
            // Each hash covers the text joined with its language code; md5To is the value passed
            // to TtsManager when the result is spoken.
            guide1.md5From = Md5Utils.md5Hex(guide1.original + guide1.langFrom)
            guide1.md5To = Md5Utils.md5Hex(guide1.result + guide1.langTo)
            defaultMessages.add(guide1)

            val guide2 = DBZConversationJTrans()
            guide2.id = -1L
            guide2.original = "I support online voice translation for 100 languages."
            guide2.result = "我支持100种语言在线语音翻译。"
            guide2.fromSpeak = 0
            guide2.toSpeak = 1
            guide2.ttsLangFrom = "en"
            guide2.langFrom = "en"
            guide2.langTo = "zh-CHS"
            guide2.send = 1
            guide2.md5From = Md5Utils.md5Hex(guide2.original + guide2.langFrom)
            guide2.md5To = Md5Utils.md5Hex(guide2.result + guide2.langTo)
            defaultMessages.add(guide2)
        }
    }

    /**
     * Inserting data first and the guides second leaves the guides on top: with three records and
     * insertedTips true, count is 5, rows 0–1 are guides, 2–4 the records, and existing rows shift
     * down by 5. Each call with insertedTips true inserts the shared guide objects again, and null
     * data with false notifies an empty range.
     */
    fun prependMessages(data: List<DBZConversationJTrans>?, insertedTips: Boolean) {
        var count = 0
        if (data != null) {
            count = data.size
            messages.addAll(0, data)
        }
        if (insertedTips) {
            count += defaultMessages.size
            messages.addAll(0, defaultMessages)
        }
        notifyItemRangeInserted(0, count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_translate_chat, parent, false)
        return MessageViewHolder(view)
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MessageViewHolder
        val message = messages[position]
        // Both layouts live in every item view and holders are recycled, so each branch sets the
        // visibility of both.
        if (message.send == 1) {
            // 发送消息
            viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_send).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_received).visibility = View.GONE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_org).text = message.original
            viewHolder.itemView.findViewById<BoldTextView>(R.id.tv_result).text = message.result
            viewHolder.itemView.findViewById<BoldTextView>(R.id.tv_result).textSize = mTextSize
            viewHolder.itemView.findViewById<TextView>(R.id.tv_org).textSize = mTextSize
            viewHolder.itemView.findViewById<SoundImageView>(R.id.iv_wave_result).visibility =
                if (message.toSpeak == 1) View.VISIBLE else View.GONE
            // performClick goes through onClick, so auto-play is skipped when no user is logged
            // in; needPlay is cleared afterwards so scrolling back and rebinding does not play the
            // row again.
            if (message.needPlay == 1 && message.toSpeak == 1) {
                viewHolder.itemView.findViewById<SoundImageView>(R.id.iv_wave_result).performClick()
            }
            message.needPlay = 0
            // INVISIBLE rather than GONE keeps the space of the button, so guide bubbles lay out
            // like the others.
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_more).visibility =
                if (message.id != -1L) View.VISIBLE else View.INVISIBLE
        } else {
            // 接收消息
            viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_send).visibility = View.GONE
            viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_received).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_received_org).text = message.original
            viewHolder.itemView.findViewById<BoldTextView>(R.id.tv_received_result).text = message.result
            viewHolder.itemView.findViewById<TextView>(R.id.tv_received_org).textSize = mTextSize
            viewHolder.itemView.findViewById<BoldTextView>(R.id.tv_received_result).textSize = mTextSize
            viewHolder.itemView.findViewById<SoundImageView>(R.id.iv_received_wave_result).visibility =
                if (message.toSpeak == 1) View.VISIBLE else View.GONE
            if (message.needPlay == 1 && message.toSpeak == 1) {
                viewHolder.itemView.findViewById<SoundImageView>(R.id.iv_received_wave_result).performClick()
            }
            viewHolder.itemView.findViewById<ImageView>(R.id.iv_received_more).visibility =
                if (message.id != -1L) View.VISIBLE else View.INVISIBLE
            message.needPlay = 0
        }
    }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var boundPosition = 0
        var boundIndex = 0
        init {
            itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.iv_received_more).setOnClickListener(this)
            itemView.findViewById<SoundImageView>(R.id.iv_wave_result).setOnClickListener(this)
            itemView.findViewById<SoundImageView>(R.id.iv_received_wave_result).setOnClickListener(this)
            itemView.setOnTouchListener(CameraTouchListener(this, 1))
            itemView.setOnLongClickListener(LongClickHandler(this@TranslateChatAdapter, this, 0))
        }
        /**
         * Every branch reads messages[layoutPosition] at click time, so the row looked up reflects
         * prepends made since this holder was bound.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.iv_wave_result -> {
                    // Without a logged-in user nothing plays, including the auto-play triggered
                    // from binding.
                    if (!UserManager.getInstance().checkLogin(fragment.requireActivity())) {
                        return
                    }
                    val message = messages[layoutPosition]
                    // Only the translated side is spoken, with its hash and target language;
                    // md5To, result and langTo must all be non-null for any message showing this
                    // icon.
                    TtsManager.getInstance().playText(
                        fragment,
                        message.md5To!!,
                        message.result!!,
                        message.langTo!!,
                        itemView.findViewById<SoundImageView>(R.id.iv_wave_result)
                    )
                }

                R.id.iv_received_wave_result -> {
                    if (!UserManager.getInstance().checkLogin(fragment.requireActivity())) {
                        return
                    }
                    val message = messages[layoutPosition]
                    TtsManager.getInstance().playText(
                        fragment,
                        message.md5To!!,
                        message.result!!,
                        message.langTo!!,
                        itemView.findViewById<SoundImageView>(R.id.iv_received_wave_result)
                    )
                }

                R.id.iv_more -> {
                    val message = messages[layoutPosition]
                    // The popup gets the current row position and the record; guide rows never
                    // reach it even if the button were visible.
                    if (message.id != -1L) {
                        val popup = RecordPopupWindow(fragment, layoutPosition, message)
                        popup.showAsDropDown(itemView.findViewById<ImageView>(R.id.iv_more))
                    }
                }
                R.id.iv_received_more -> {
                    val message = messages[layoutPosition]
                    if (message.id != -1L) {
                        val popup = RecordPopupWindow(fragment, layoutPosition, messages[layoutPosition])
                        popup.showAsDropDown(itemView.findViewById<ImageView>(R.id.iv_received_more))
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Shared by every adapter instance and filled only in init when empty; prependMessages
         * adds these same objects, so clearing needPlay while binding a guide row changes the
         * shared object.
         */
        private val defaultMessages = ArrayList<DBZConversationJTrans>()
    }
}
