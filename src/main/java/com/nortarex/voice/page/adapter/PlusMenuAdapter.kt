/*
 * Shows a fixed menu of four translator entries: email, input, brochure and file. Each entry pairs
 * a title with an icon. The list is built once in init from string resources fetched through the
 * application instance, so the titles use the locale in effect when the adapter is created. The
 * adapter attaches no click handling; the holder only carries the inflated view.
 */
package com.nortarex.voice.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.server.jbeans.PlusZjItem3Bean

class PlusMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private val menuItems: MutableList<PlusZjItem3Bean?> = ArrayList<PlusZjItem3Bean?>()

    /**
     * ZJApplication.getInstance() must already return a usable instance when this adapter is
     * constructed, because every title is resolved here.
     */
    init {
        menuItems.add(
            PlusZjItem3Bean(
                ZJApplication.getInstance().getString(R.string.email_translator),
                R.drawable.ic_email_transaltor
            )
        )
        menuItems.add(
            PlusZjItem3Bean(
                ZJApplication.getInstance().getString(R.string.input_translator),
                R.drawable.ic_input_translator
            )
        )
        menuItems.add(
            PlusZjItem3Bean(
                ZJApplication.getInstance().getString(R.string.brochure_translator),
                R.drawable.ic_picture_transaltor
            )
        )
        menuItems.add(
            PlusZjItem3Bean(
                ZJApplication.getInstance().getString(R.string.file_translator),
                R.drawable.ic_file_transaltor
            )
        )
    }


    /**
     * This is always 4, because menuItems is private and only filled in init.
     */
    override fun getItemCount(): Int {
        return menuItems.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as PlusMenuHolder?

        val bean = menuItems.get(position)
        // The icon field is used as a drawable resource id. Both views are looked up on each bind,
        // because the holder keeps no references to them.
        holder!!.itemView.findViewById<ImageView>(R.id.icon).setImageResource(bean!!.icon)
        holder.itemView.findViewById<TextView>(R.id.title).setText(bean.title)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.ll_plus_item, viewGroup, false)
        return PlusMenuHolder(view)
    }

    private inner class PlusMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
