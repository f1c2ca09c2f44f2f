/*
 * Shows a row of product cards in a RecyclerView, each card sized to a width computed once at
 * construction from the screen width. Callers fill items and set displayMode and selectedItem, and
 * binding then reads them. Binding picks which price fields show, applies margins by position and
 * marks the card that matches selectedItem. Each holder hands its clicks to a
 * ConversationClickListener built with this adapter.
 */
package com.nortarex.voice.page.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.quavavo.voice.R
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.server.jbeans.ProductZjItem3Bean
import com.nortarex.voice.wd.BoldTextView

class GoodsAdapter(
    val context: Context,
    val itemClickListener: OnGoodsClickListener
) :
    RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>() {

    interface OnGoodsClickListener {
        fun onGoodsClick(goods: ProductZjItem3Bean)
    }

    /**
     * Null means no card is marked selected. Binding compares each item to this with ==, so equals
     * on the item type decides the match, and the views change only when rows are rebound.
     */
    var selectedItem: ProductZjItem3Bean? = null
    val items = ArrayList<ProductZjItem3Bean>()

    // 显示模式：2-月价格+市场价，其他-价格+原价
    var displayMode = 1;
    var itemWidth: Int
    val itemSpacing: Int

    init {
        val secondColumnWidth = context.resources.getDimensionPixelSize(R.dimen.goods_edge_spacing)
        val firstColumnRightMargin = context.resources.getDimensionPixelSize(R.dimen.goods_item_spacing)
        val itemMargin = context.resources.getDimensionPixelSize(R.dimen.goods_item_margin)
        val screenWidth = ScreenUtils.getScreenWidth()
        // Screen width minus two edge spacings and four item spacings, divided by 3.2 and
        // truncated. For example, a 1080 px screen with 40 px edges and 20 px spacing gives (1080
        // - 80 - 80) / 3.2 = 287.5, so 287 px.
        itemWidth = ((screenWidth - (secondColumnWidth * 2) - firstColumnRightMargin * 4) / 3.2).toInt()
        // This uses integer arithmetic throughout, so the division by 3 truncates. For example, a
        // 1080 px screen with 40 px edges and 30 px margins gives (1080 - 80 - 90) / 3 = 303.
        itemSpacing = (ScreenUtils.getScreenWidth() - (secondColumnWidth * 2) - itemMargin * 3) / 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_goods, parent, false)
        return GoodsViewHolder(view)
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        val good = items[position]
        // Margins are set again on every bind because recycled holders keep whatever an earlier
        // position set. A list of one item gets the edge spacing on both sides.
        val margin = if (position == 0) {
            context.resources.getDimensionPixelSize(R.dimen.goods_edge_spacing) // 第一个item使用边缘间距
        } else {
            context.resources.getDimensionPixelSize(R.dimen.goods_item_spacing) // 其他item使用普通间距
        }
        val marginRight = if (position == itemCount - 1) {
            context.resources.getDimensionPixelSize(R.dimen.goods_edge_spacing) // 最后一个item使用边缘间距
        } else {
            context.resources.getDimensionPixelSize(R.dimen.goods_item_spacing) // 其他item使用普通间距
        }
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = marginRight
        layoutParams.width = itemWidth
        holder.itemView.layoutParams = layoutParams
        // 根据模式设置显示
        if (displayMode == 2) {
            // 模式2：月价格 和 市场价
            holder.itemView.findViewById<BoldTextView>(R.id.tv_price).text =
                String.format("%.1f", good.dayAmount * 30)
            // The monthly figure above is dayAmount times 30 with one decimal, so 0.99 becomes
            // 29.7. String.format uses the default locale, so the decimal separator may be a
            // comma.
            holder.itemView.findViewById<BoldTextView>(R.id.tv_day).text = "/月"
            holder.itemView.findViewById<TextView>(R.id.market_price).text =
                "¥${good.amount.toInt()}"
            holder.itemView.findViewById<BoldTextView>(R.id.tv_day).visibility = View.VISIBLE
        } else {
            // 其他模式：价格 和 原价
            holder.itemView.findViewById<BoldTextView>(R.id.tv_price).text =
                good.amount.toInt().toString()
            // Amounts here are cut with toInt, not rounded, so 29.9 shows as 29 and an original
            // price of 39.5 as ¥39.
            holder.itemView.findViewById<TextView>(R.id.market_price).text =
                "¥${good.originalAmount.toInt()}"
            // GONE removes the per-month suffix from the layout, so the price stands without it.
            holder.itemView.findViewById<BoldTextView>(R.id.tv_day).visibility = View.GONE
        }
        holder.itemView.findViewById<BoldTextView>(R.id.name).text = good.name
        holder.itemView.findViewById<BoldTextView>(R.id.info).text = good.tip
        if (!TextUtils.isEmpty(good.bottomTip)) {
            holder.itemView.findViewById<TextView>(R.id.send_integral).text =
                good.bottomTip
            holder.itemView.findViewById<TextView>(R.id.send_integral).visibility =
                View.VISIBLE

        } else {
            // INVISIBLE rather than GONE keeps the space the bottom tip takes up in the layout.
            holder.itemView.findViewById<TextView>(R.id.send_integral).visibility =
                View.INVISIBLE
        }
        holder.itemView.findViewById<BoldTextView>(R.id.info).visibility =
            if (TextUtils.isEmpty(good.tip)) View.GONE else View.VISIBLE
        // The same selection test sets the selected state of the card, tip, symbol and price views
        // together, and iv_dimond shows only on the selected card.
        holder.itemView.findViewById<ConstraintLayout>(R.id.ll_goods).isSelected = good == selectedItem
        holder.itemView.findViewById<TextView>(R.id.send_integral).isSelected = good == selectedItem
        holder.itemView.findViewById<BoldTextView>(R.id.tv_symbol).isSelected =
            good == selectedItem
        holder.itemView.findViewById<BoldTextView>(R.id.tv_price).isSelected = good == selectedItem
        holder.itemView.findViewById<BoldTextView>(R.id.tv_day).isSelected = good == selectedItem
        holder.itemView.findViewById<ImageView>(R.id.iv_dimond).visibility =
            if (good == selectedItem) View.VISIBLE else View.GONE

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * It is inner so it can read displayMode and pass the adapter to the click listener.
     */
    inner class GoodsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {

            // This is checked only once, when the holder is created, so the strike-through follows
            // displayMode at that moment. Assigning paintFlags replaces any flags the view already
            // had.
            if (displayMode != 2) {
                // 原价加删除线
                itemView.findViewById<TextView>(R.id.market_price).paintFlags =
                    Paint.STRIKE_THRU_TEXT_FLAG
            }
            // Clicks go to a ConversationClickListener given this adapter, the kind value 1 and
            // this holder.
            itemView.setOnClickListener(
                ConversationClickListener(
                    this@GoodsAdapter,
                    1,
                    this
                )
            )
        }
    }
}
