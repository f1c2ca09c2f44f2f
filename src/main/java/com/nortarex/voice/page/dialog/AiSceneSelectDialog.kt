/*
 * Shows AI scenes in a three-column grid inside a dialog and hands the tapped scene back through
 * AiSceneSelectListener. The SceneAdapter is built from roles when the dialog is constructed.
 * onCreate inflates the layout, passes the preselected position to the adapter, wires the item
 * click and sizes the window. A tap on a VIP scene first goes through UserManager's login and
 * membership check, and the listener hears nothing when that check fails.
 */
package com.nortarex.voice.page.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.adapter.BaseRecyclerAdapter
import com.nortarex.voice.page.adapter.SceneAdapter
import com.nortarex.voice.server.jbeans.AiSceneItem
import com.nortarex.voice.wd.SquareConstraintLayout
import widget.SpaceItemDecoration

class AiSceneSelectDialog(
    private val activity: Activity,
    roles: List<AiSceneItem>,
    private val selectedPosition: Int,
    private val listener: AiSceneSelectListener
) : Dialog(activity, R.style.Dialog2), View.OnClickListener {
    /**
     * Receives the chosen scene, and is called only after the dialog has already been dismissed.
     */
    interface AiSceneSelectListener {
        fun onItemSelected(item: AiSceneItem)
    }


    override fun onClick(v: View?) {
        val id = v?.getId()
        if (id == R.id.btn_close) {
            dismiss()
        }
    }

    /**
     * Built at construction from roles, so its items are available before onCreate runs.
     */
    val adapter: SceneAdapter = SceneAdapter(activity, roles)


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ai_scene_select)

        adapter.selectedId = selectedPosition
        adapter.notifyDataSetChanged()

        val clRool = findViewById<SquareConstraintLayout>(R.id.cl_rool)

        clRool.setFactor(1.3f)

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                // VIP scenes require a logged-in member
                if (adapter.items.get(i).getIsVip() == 1) {
                    // A scene whose isVip is 1 needs checkLoginAndMember to return true; otherwise
                    // the dialog closes without any selection.
                    if (!UserManager.Companion.getInstance().checkLoginAndMember(activity)) {
                        dismiss()
                        return
                    }
                }

                // Scenes whose isVip is not 1, and VIP scenes that pass the check, both reach this
                // point.
                dismiss()
                listener.onItemSelected(adapter.items.get(i))
            }
        })
        (findViewById<View>(R.id.list) as RecyclerView).setAdapter(adapter)

        (findViewById<View>(R.id.list) as RecyclerView).setLayoutManager(
            GridLayoutManager(
                getContext(),
                3
            )
        )
        (findViewById<View>(R.id.list) as RecyclerView).addItemDecoration(
            SpaceItemDecoration(
                3,
                getContext().getResources().getDimensionPixelSize(R.dimen.listview_space),
                false
            )
        )

        val lp = getWindow()!!.getAttributes()
        // Width is truncated to 86% of the screen, so a 1080 px wide screen gives 928 px.
        lp.width = (context.resources.displayMetrics.widthPixels * 0.86f).toInt()
        getWindow()!!.setAttributes(lp)

        (findViewById<View>(R.id.btn_close) as ImageView).setOnClickListener(this)
    }
}
