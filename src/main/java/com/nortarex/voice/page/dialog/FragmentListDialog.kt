/*
 * Bottom-docked dialog that lists translation records for a TranslateFragment through a
 * TransRecordAdapter. onCreate binds the close button to ClickDispatcher with code 7, attaches the
 * list and launches loadData as a main-thread coroutine. show then places the window at the bottom
 * with full width and 80% of the screen height. It also stores a derived value in the adapter.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.page.activity.ClickDispatcher
import com.nortarex.voice.page.adapter.TransRecordAdapter
import com.nortarex.voice.page.fragment.TranslateFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FragmentListDialog(fragment: TranslateFragment) :
    Dialog(fragment.requireContext(), R.style.DialogFullScreen) {

    val adapter = TransRecordAdapter(fragment)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragement_list_dialog)

        findViewById<ImageView>(R.id.close).setOnClickListener(ClickDispatcher(this, 7))

        val layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.dclist).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.dclist).adapter = adapter

        // Dispatchers.Main posts the coroutine, so loadData starts after onCreate returns.
        // GlobalScope keeps it independent of the dialog's lifetime.
        GlobalScope.launch(Dispatchers.Main) { loadData() }
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.BOTTOM
        val d =
            context.resources.displayMetrics // 获取屏幕解析度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = (d.heightPixels * 0.8f).toInt() // 高度设置为屏幕的0.8

        // This is the screen height left above the dialog. For example, a 2000-pixel screen gives
        // a height of 1600 and a selectedIndex of 400.
        val index = (d.heightPixels - lp.height)
        adapter.selectedIndex = index

        dialogWindow.attributes = lp
        // Removing the decor padding lets the content reach the screen edges.
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
    }
}
