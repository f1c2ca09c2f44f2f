/*
 * Base RecyclerView adapter that tracks the attached RecyclerView and routes item and child-view
 * clicks from its holders to registered listeners. On attach it installs a default layout manager
 * if none is set. On each bind it records the gap between the bind position and the holder's
 * adapter position, and onClick and onLongClick add that gap to layoutPosition. Holders wire click
 * handlers only in their constructor, so listeners must be set before the adapter is attached. The
 * holder constructor that takes a layout id needs an attached RecyclerView.
 */
package com.nortarex.voice.page.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * RecyclerView 适配器基类，支持条目及子控件的单击、长按回调
 *
 * @param context 上下文，用于创建默认的布局管理器
 */
abstract class BaseRecyclerAdapter<VH : BaseRecyclerAdapter<VH>.BaseViewHolder>(
    @JvmField val context: Context
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView; the setters
     * check it, and layout-id holders inflate against it.
     */
    private var recyclerView: RecyclerView? = null
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Keyed by child view id: the holder constructor walks these keys to attach listeners, and
     * onClick looks up the callback by the clicked view's id. The array is created on first
     * access.
     */
    private val childClickListeners: Lazy<SparseArray<OnChildClickListener?>> =
        lazy {
            SparseArray()
        }
    private val childLongClickListeners: Lazy<SparseArray<OnChildLongClickListener?>> =
        lazy {
            SparseArray()
        }
    /**
     * Shared by all holders and overwritten on every bind, so it always reflects the holder bound
     * last.
     */
    private var positionOffset = 0 //位置偏移

    //region 可覆写函数
    /**
     * 创建默认的布局管理器
     */
    open fun createLayoutManager(context: Context): LayoutManager? {
        return LinearLayoutManager(context)
    }

    //endregion
    //region 以下区域禁止覆写的方法
    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // A layout manager already set on the view is kept.
        if (recyclerView.layoutManager == null) {
            this.recyclerView?.layoutManager = createLayoutManager(context)
        }
    }

    final override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vh = holder as VH
        // Example: bound at position 5 while getAdapterPosition returns 5 gives an offset of 0; if
        // getAdapterPosition returns -1, the offset becomes 6.
        positionOffset = position - vh.getAdapterPosition()
        vh.bindItem(position)
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    //endregion
    //region 回调接口
    interface OnItemClickListener {
        /**
         * 单击了某个Item
         *
         * @param position 条目位置
         */
        fun onItemClick(position: Int)
    }

    interface OnItemLongClickListener

    interface OnChildClickListener {
        /**
         * 单击了某个Item的某个子控件
         */
        fun onChildClick()
    }

    interface OnChildLongClickListener {
        /**
         * 长按了某个Item的某个子控件
         */
        fun onChildLongClick(): Boolean
    }

    //endregion
    //region 公开的设置方法
    /**
     * RecyclerView已经附加时，不再允许设置 OnItemClickListener
     */
    open fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Throws IllegalStateException once attached, because holders that already exist would not
        // pick up the new listener.
        check(recyclerView == null) { "are you ok?" }
        this.itemClickListener = listener
    }

    /**
     * RecyclerView已经附加时，不再允许设置 OnItemLongClickListener
     */
    open fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        check(recyclerView == null) { "are you ok?" }
    }

    //endregion
    abstract inner class BaseViewHolder : ViewHolder, OnClickListener, OnLongClickListener {

        /**
         * 使用给定的 itemView
         */
        constructor(itemView: View) : super(itemView) {
            // Item clicks are wired only if a listener exists when the holder is built.
            if (itemClickListener != null) itemView.setOnClickListener(this) //Item单击
            // Ids missing from this item's layout return null and are skipped.
            for (i in 0 until childClickListeners.value.size()) //子控件单击
                findViewById<View?>(
                    childClickListeners.value.keyAt(i)
                )?.setOnClickListener(this)
            for (i in 0 until childLongClickListeners.value.size()) //子控件长按
                findViewById<View?>(
                    childLongClickListeners.value.keyAt(i)
                )?.setOnLongClickListener(this)
        }

        /**
         * 根据布局 id 创建 itemView
         */
        constructor(i: Int) : this(
            LayoutInflater.from(recyclerView!!.context).inflate(i, recyclerView, false)
        ) {
        }

        fun <V : View?> findViewById(id: Int): V? {
            return itemView.findViewById<V>(id)
        }

        abstract fun bindItem(position: Int)

        override fun onClick(view: View) {
            val position: Int = layoutPosition + positionOffset // 获取真正的位置（加上位置偏移）
            // Positions outside 0 until itemCount are dropped, so listeners never receive an index
            // outside the current item range.
            if (position < 0 || position >= itemCount) return
            if (view == itemView) { // 单击的是Item本身
                if (itemClickListener != null) itemClickListener!!.onItemClick(position)
                return
            }
            // Child callbacks receive neither the position nor the view; they only learn that a
            // registered id was clicked.
            val callback = childClickListeners.value[view.getId()]
            if (callback != null) callback.onChildClick()
        }

        override fun onLongClick(view: View): Boolean {
            val position: Int = layoutPosition + positionOffset // 获取真正的位置（加上位置偏移）
            if (position < 0 || position >= itemCount) return false
            // A long press on the item itself is never consumed here, so returning false leaves it
            // to the system.
            if (view == itemView) return false
            val callback: OnChildLongClickListener? =
                childLongClickListeners.value.get(view.getId())
            return callback?.onChildLongClick() ?: false
        }
    }
}
