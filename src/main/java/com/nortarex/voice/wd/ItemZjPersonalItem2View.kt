/*
 * Builds a list-item row by inflating item_zj_personal2 into this ConstraintLayout. It then reads
 * ParamView attributes from XML and applies each one to the icon, the title container, the title
 * or the description. Child views are looked up through findCachedView, which keeps found views in
 * a map for the life of the row.
 */
package com.nortarex.voice.wd

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavavo.voice.R

class ItemZjPersonalItem2View : ConstraintLayout {
    // 缓存findViewById结果
    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0, 0) {
        View.inflate(context, R.layout.item_zj_personal2, this)
        // indexCount and getIndex visit only the attributes actually given in XML, so unset ones
        // keep the inflated layout's values.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParamView)
        val attrCount = typedArray.indexCount
        (0 until attrCount).forEach { i ->
            val attr = typedArray.getIndex(i)
            // 按 ParamView 属性下标处理
            when (attr) {
                2 -> {
                    // The value is applied to the icon's width.
                    val iconHeight = typedArray.getDimensionPixelSize(attr, 50)
                    (findCachedView(R.id.icon) as ImageView).let { icon ->
                        icon.layoutParams.width = iconHeight
                        // Reassigning layoutParams makes the icon request a new layout with the
                        // changed width.
                        icon.layoutParams = icon.layoutParams
                    }
                }

                6 -> {
                    // The same padding goes on the top and bottom, and the horizontal padding is
                    // set to zero.
                    val paddingVer = typedArray.getDimensionPixelSize(attr, 50)
                    (findCachedView(R.id.ll_title) as LinearLayout).let { container ->
                        container.setPadding(0, paddingVer, 0, paddingVer)
                    }
                }

                12 -> {
                    // Pixel units are used because getDimensionPixelSize has already converted the
                    // value, so it is not scaled twice.
                    val txtSize = typedArray.getDimensionPixelSize(attr, 50).toFloat()
                    (findCachedView(R.id.tv_title) as TextView).let { textView ->
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize)
                    }

                }

                1 -> {
                    val drawable = typedArray.getDrawable(attr)
                    (findCachedView(R.id.icon) as ImageView).let { icon ->
                        icon.setImageDrawable(drawable)
                    }
                }

                10 -> {
                    val title = typedArray.getString(attr)
                    (findCachedView(R.id.tv_title) as TextView).let { textView ->
                        textView.text = title
                    }

                }

                0 -> {
                    val desc = typedArray.getString(attr)
                    (findCachedView(R.id.tv_desc) as TextView).let { descTextView ->
                        descTextView.text = desc
                        // The description becomes visible only when this attribute is present.
                        descTextView.visibility = View.VISIBLE
                    }
                }

                11 -> {
                    val hMargin = typedArray.getDimensionPixelSize(attr, 50).toFloat()
                    (findCachedView(R.id.ll_title) as LinearLayout).let { container ->
                        val params = container.layoutParams as LayoutParams
                        // The params are changed in place without being reassigned. This still
                        // runs in the constructor, before the first layout pass, so the margin is
                        // used then.
                        params.leftMargin = hMargin.toInt()
                    }
                }
            }
        }
        // The TypedArray is recycled only after every attribute has been read.
        typedArray.recycle()
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
