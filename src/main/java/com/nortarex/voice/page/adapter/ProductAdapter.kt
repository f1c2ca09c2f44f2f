/*
 * Binds product beans into item_product_voice rows showing price, name, an optional tip and an
 * optional bottom tip. The caller fills items and sets selectedItem, and each bind compares the
 * row's bean to selectedItem to set the row's selected state. Row clicks go to a
 * ConversationClickListener built from this adapter, the code 6 and the holder.
 */
package com.nortarex.voice.page.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.server.jbeans.ProductZjItem3Bean
import com.nortarex.voice.wd.BoldTextView

class ProductAdapter(private val context: Context, val listener:OnProductClickListener):RecyclerView.Adapter<ProductAdapter.ProductHolder>() {
    /**
     * Read once at construction, and every row is forced to this width in onBindViewHolder
     * regardless of the layout's own width.
     */
    private val itemWidth:Int = context.resources.getDimensionPixelSize(R.dimen.product_item_width)

    val items = ArrayList<ProductZjItem3Bean>()

    /**
     * Compared with == against each bound bean, so the bean's equals decides which row shows as
     * selected, and null leaves every row unselected. Changing it does not redraw any rows by
     * itself.
     */
    var selectedItem:ProductZjItem3Bean? = null

    interface OnProductClickListener{
        fun onProductClick(item:ProductZjItem3Bean)
    }
    inner class ProductHolder(view:View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener(ConversationClickListener(this@ProductAdapter, 6, this))
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val item = items[position]
        // Only position 0 gets no left margin, so gaps fall between items rather than before the
        // first one. rightMargin is reset on every bind because recycled views keep their old
        // params.
        val margin = if(position == 0){
            0
        }else{
            context.resources.getDimensionPixelSize(R.dimen.product_item_margin)
        }
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.rightMargin = 0
        layoutParams.leftMargin = margin
        layoutParams.width = itemWidth
        holder.itemView.layoutParams = layoutParams
        holder.itemView.findViewById<BoldTextView>(R.id.tv_price).text = item.amount.toInt().toString()
        holder.itemView.findViewById<BoldTextView>(R.id.name).text=item.name

        holder.itemView.findViewById<BoldTextView>(R.id.info).text = item.tip
        // An empty or null bottomTip is made INVISIBLE and keeps its space, while an empty tip
        // below is made GONE and collapses.
        if(!TextUtils.isEmpty(item.bottomTip)){
            holder.itemView.findViewById<TextView>(R.id.send_integral).text = item.bottomTip
            holder.itemView.findViewById<TextView>(R.id.send_integral).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<TextView>(R.id.send_integral).visibility = View.INVISIBLE
        }
        holder.itemView.findViewById<BoldTextView>(R.id.info).visibility = if(TextUtils.isEmpty(item.tip)){
            View.GONE
        }else{
            View.VISIBLE
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_goods).isSelected = selectedItem == item
        holder.itemView.findViewById<TextView>(R.id.send_integral).isSelected = selectedItem == item
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProductHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_voice,viewGroup,false)
        return ProductHolder(view)
    }
}
