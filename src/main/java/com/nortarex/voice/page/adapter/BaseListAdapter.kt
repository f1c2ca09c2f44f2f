/*
 * Adds a backing list to BaseRecyclerAdapter so subclasses only need to bind items. The item count
 * always equals items.size, and holders are inner classes tied to this adapter.
 */
package com.nortarex.voice.page.adapter

import android.content.Context
import android.view.View

/**
 * 基于 [BaseRecyclerAdapter]简单封装
 */
abstract class BaseListAdapter<T>(context: Context) :
    BaseRecyclerAdapter<BaseListAdapter<T>.ItemViewHolder>(context) {
    var items: MutableList<T> = mutableListOf()

    //region 可覆写函数
    abstract inner class ItemViewHolder : BaseViewHolder {
        constructor(itemView: View) : super(itemView)
        constructor(i: Int) : super(i)
    }
    //endregion
    //region 抽取得到 getItemCount 方法
    final override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Always appends at the end and reports index size minus one as inserted; for example, with 3
     * items the new one becomes the fourth and notifyItemInserted(3) runs.
     */
    fun addItem(imageTextGridAdapter: ImageTextGridAdapter.GridItem?) {
        var n: Int = items.size
        if (n < items.size) {
            items.add(n, imageTextGridAdapter as T)
        } else {
            items.add(imageTextGridAdapter as T)
            n = items.size - 1
        }
        notifyItemInserted(n)
    }
    //endregion
}
