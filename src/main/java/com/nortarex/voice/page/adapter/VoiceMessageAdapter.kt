/*
 * Shows translated voice messages in one row layout that contains both a send-style and a
 * received-style block, and side decides which tag gets the send style. Send-style rows show the
 * original text and the result, plus a speaker wave when the message is to be spoken.
 * Received-style rows swap the two texts and hide both waves. Tapping the send-style wave asks
 * TtsManager to play the result in the target language.
 */
package com.nortarex.voice.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.feature.TtsManager
import com.nortarex.voice.server.jbeans.TransZjAudio3Result
import com.nortarex.voice.wd.SoundImageView

class VoiceMessageAdapter(
    private val side: Int, // 0: tag 为 "my" 的消息按发送样式显示；1: tag 为 "other" 的消息按发送样式显示
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list directly and must notify the adapter themselves, since no method
     * here updates it.
     */
    val messages = ArrayList<TransZjAudio3Result>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_voice_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageVo = messages[position]
        // Example: with side 1, a message tagged "other" gets the send style, while "my" or any
        // other tag, including null, falls to the received branch.
        if ((messageVo.tag == "my" && side == 0)
            || (messageVo.tag == "other" && side == 1)
        ) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_send).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_received).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_org).text = messageVo.originalText
            holder.itemView.findViewById<TextView>(R.id.tv_result).text = messageVo.result
            // The original-text wave is hidden on every bind; only the result wave can be shown.
            holder.itemView.findViewById<SoundImageView>(R.id.iv_wave_org).visibility = View.GONE
            holder.itemView.findViewById<SoundImageView>(R.id.iv_wave_result).visibility =
                if (messageVo.isToSpeak) View.VISIBLE else View.GONE
            // Auto-play goes through the same click handler as a tap. isNeedPlay is then cleared
            // so that a later rebind, after a scroll or notify, does not play the message again.
            if (messageVo.isNeedPlay && messageVo.isToSpeak) {
                holder.itemView.findViewById<SoundImageView>(R.id.iv_wave_result).performClick()
            }
            messageVo.isNeedPlay = false
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_send).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_received).visibility = View.VISIBLE
            // The received block shows the result in tv_received_org and the original in
            // tv_received_result, the reverse of the send block's pairing.
            holder.itemView.findViewById<TextView>(R.id.tv_received_org).text = messageVo.result
            holder.itemView.findViewById<TextView>(R.id.tv_received_result).text = messageVo.originalText
            holder.itemView.findViewById<SoundImageView>(R.id.iv_received_wave_result).visibility = View.GONE
            holder.itemView.findViewById<SoundImageView>(R.id.iv_received_wave_org).visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = messages.size

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        init {
            // Only the send-style result wave gets a listener, since the received-style waves are
            // always hidden.
            view.findViewById<SoundImageView>(R.id.iv_wave_result).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Only iv_wave_result is registered, so any other id passes through the when with no
            // action.
            when (v?.id) {
                R.id.iv_wave_result -> {
                    // layoutPosition indexes messages directly, so the list must match what is
                    // currently laid out.
                    val vo = messages[layoutPosition]
                    TtsManager.getInstance().playText(
                        lifecycleOwner,
                        vo.fileMd5,
                        vo.result,
                        vo.langTo,
                        itemView.findViewById(R.id.iv_wave_result)
                    )
                }
            }
        }
    }
}
