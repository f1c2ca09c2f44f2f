/*
 * Smoothly scrolls a RecyclerView to its last item, aligning that item's end with the list's end.
 */
package widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun scrollToBottom(recyclerView: RecyclerView) {
    // Does nothing while the list is dragging or settling, so an ongoing scroll is not
    // interrupted.
    if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
        return
    }

    val adapter = recyclerView.getAdapter()
    if (adapter == null) return

    val itemCount = adapter.getItemCount()
    val position = itemCount - 1
    // An empty adapter gives itemCount 0, so position is -1 and nothing scrolls.
    if (position < 0) {
        return
    }

    // Only a LinearLayoutManager is handled; any other manager returns without scrolling.
    val layoutManager = recyclerView.getLayoutManager() as? LinearLayoutManager ?: return
    val scroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(recyclerView.getContext()) {
        // SNAP_TO_END lines the target's bottom up with the list's bottom, so a tall last item
        // shows its end.
        override fun getVerticalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_END
        }
    }

    scroller.targetPosition = position
    layoutManager.startSmoothScroll(scroller)
}
