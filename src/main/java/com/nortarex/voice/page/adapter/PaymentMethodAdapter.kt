/*
 * Lists payment options and marks the one held in selectedPayment with a checked box. setItems
 * replaces the whole list, preselects the first entry, or null when the list is empty, and rebinds
 * every row. Each row's view routes clicks to a ConversationClickListener built with this adapter,
 * the number 3 and the row holder.
 */
package com.nortarex.voice.page.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.server.jbeans.AllZjPayment3Bean

class PaymentMethodAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    val items: MutableList<AllZjPayment3Bean?> = ArrayList()
    var selectedPayment: AllZjPayment3Bean? = null
    /**
     * A null list is treated as empty. The previous selection is always cleared, so it never
     * survives a reload unless it is again the first item.
     */
    fun setItems(list: List<AllZjPayment3Bean?>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        selectedPayment = null
        if (!items.isEmpty()) {
            selectedPayment = items[0]
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as PaymentMethodHolder
        val item = items[position]
        // Entries must be non-null; a null entry throws here.
        holder.itemView.findViewById<TextView>(R.id.icon).setText(item!!.name)
        holder.itemView.findViewById<TextView>(R.id.icon).setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(
                holder.itemView.context, if (item.paymentType
                        .equals("weixin")
                ) R.drawable.vd_payment_wechat else R.drawable.vd_payment_alipay
            ),
            null,
            null,
            null
        )
        // Rows are matched to the selection by id, not by object identity, so a fresh bean with
        // the same id still shows as checked.
        holder.itemView.findViewById<ImageView>(R.id.iv_check).setImageResource(if (selectedPayment?.id == item.id) R.drawable.vd_checkbox_checked else R.drawable.vd_checkbox)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.frag_payment_item_layout, viewGroup, false)
        return PaymentMethodHolder(view)
    }

    /**
     * 支付方式项
     */
    inner class PaymentMethodHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The listener is attached once, when the holder is created, not on each bind, so the
            // row it acts on must come from the holder when clicked.
            itemView.setOnClickListener(
                ConversationClickListener(
                    this@PaymentMethodAdapter,
                    3, this
                )
            )
        }
    }
}
