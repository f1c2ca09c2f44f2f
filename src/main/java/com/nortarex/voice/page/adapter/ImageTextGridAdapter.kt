/*
 * Shows a single row of icon-and-label navigation cells and tracks which cell is selected. The
 * adapter registers itself as its own item click listener in init. A click can be vetoed by an
 * optional NavigationListener; otherwise it updates selectedIndex and redraws every cell. Holders
 * read selectedIndex and extraVisible only when they bind, so changing either takes effect on the
 * next rebind.
 */
package com.nortarex.voice.page.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R

/**
 * 首页底部导航适配器（图标 + 文字）。
 */
class ImageTextGridAdapter(context: Context) :
    BaseListAdapter<ImageTextGridAdapter.GridItem>(context),
    BaseRecyclerAdapter.OnItemClickListener {
    fun interface NavigationListener {
        fun canSelect(position: Int): Boolean
    }

    var selectedIndex = 0
    var extraVisible = false
    private var navigationListener: NavigationListener? = null

    init {
        setOnItemClickListener(this)
    }

    fun setOnNavigationListener(navigationListener: NavigationListener?) {
        this.navigationListener = navigationListener
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // The span count equals items.size, so every item fits in one row. This needs at least one
        // item when the manager is created, because GridLayoutManager rejects a span count below
        // 1.
        return GridLayoutManager(context, items.size, RecyclerView.VERTICAL, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GridItemHolder()
    }

    override fun onItemClick(position: Int) {
        // Tapping the cell that is already selected does nothing, and canSelect is not asked.
        if (selectedIndex == position) {
            return
        }
        val listener = navigationListener
        // With no listener, every click selects. When canSelect returns false, both the index and
        // the views stay as they were. The full notifyDataSetChanged redraws the old and the new
        // cell together.
        if (listener == null || listener.canSelect(position)) {
            selectedIndex = position
            notifyDataSetChanged()
        }
    }

    class GridItem(val name: String, val icon: Drawable?)
    inner class GridItemHolder : ItemViewHolder(R.layout.sv_home_nav_item) {
        private val iconView: ImageView? by lazy {
            findViewById(R.id.hn_img)
        }
        private val labelView: TextView? by lazy {
            findViewById(R.id.hn_txt)
        }
        private val badgeView: ImageView? by lazy {
            findViewById(R.id.hn_abc)
        }

        override fun bindItem(position: Int) {
            val item = items[position]
            iconView?.setImageDrawable(item.icon)
            labelView?.text = item.name
            // Selected state is set on both the icon and the label, so any state-based drawable or
            // text colour follows the selection.
            iconView?.isSelected = selectedIndex == position
            labelView?.isSelected = selectedIndex == position
            // The badge shows only on the third cell and only while extraVisible is true. For
            // example, with four items and extraVisible true, only position 2 shows it.
            badgeView?.visibility = if (position == 2 && extraVisible) View.VISIBLE else View.GONE
        }
    }
}
