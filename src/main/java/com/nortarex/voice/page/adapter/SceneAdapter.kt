/*
 * Lists AI scenes on top of BaseListAdapter, showing each scene's title, icon, a VIP mark, and a
 * selected mark on the item whose id equals selectedId. The given list is copied into items at
 * construction. Each SceneViewHolder passes item_ai_scene to the base holder and looks up its
 * views lazily, once per holder.
 */
package com.nortarex.voice.page.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quavavo.voice.R
import com.nortarex.voice.server.jbeans.AiSceneItem

class SceneAdapter(context: Context, datas: List<AiSceneItem>) : BaseListAdapter<AiSceneItem>(context) {

    /**
     * A value that matches no item id hides every selected mark, as at the start with -1. After
     * changing it, rows must be rebound for the marks to update.
     */
    var selectedId: Int = -1

    init {
        // toMutableList makes a new list, so later changes to datas do not reach items.
        items = datas.toMutableList()
        notifyDataSetChanged()
        selectedId = -1
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        // The view type is ignored, so every row uses the same holder type.
        return SceneViewHolder()
    }

    inner class SceneViewHolder : BaseListAdapter<AiSceneItem>.ItemViewHolder(R.layout.item_ai_scene) {
        private val titleView: TextView? by lazy { findViewById(R.id.title) }
        private val iconView: ImageView? by lazy { findViewById(R.id.icon) }
        private val selectedMarkView: ImageView? by lazy { findViewById(R.id.selectedMarkView) }
        private val vipMarkView: ImageView? by lazy { findViewById(R.id.vipMarkView) }

        override fun bindItem(pos: Int) {
            val item = items[pos]
            titleView?.text = item.title
            Glide.with(itemView.context)
                    .load(item.icon)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(iconView!!)
            selectedMarkView?.visibility = if (item.id == selectedId) View.VISIBLE else View.GONE
            // Only isVip == 1 shows the mark; any other value hides it.
            vipMarkView?.visibility = if (item.isVip == 1) View.VISIBLE else View.GONE
        }
    }

}
