/*
 * Refreshes a FragmentListDialog's text records from the database and shows either the list or its
 * empty label.
 */
package com.nortarex.voice.page.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FragmentListDialog.loadData() {
    // Only the query runs on IO; the rest resumes on the caller's dispatcher, which must be able
    // to touch views.
    val list = withContext(Dispatchers.IO) {
        fetchTextRecords()
    }
    // A null result keeps the old records; an empty list clears them.
    if (list != null) {
        adapter.records.clear()
        adapter.records.addAll(list)
        adapter.notifyDataSetChanged()
    }
    if (adapter.itemCount > 0) {
        (findViewById<View>(R.id.dclist) as RecyclerView).visibility = View.VISIBLE
        (findViewById<View>(R.id.dc_empty) as TextView).visibility = View.GONE
    } else {
        (findViewById<View>(R.id.dclist) as RecyclerView).visibility = View.GONE
        (findViewById<View>(R.id.dc_empty) as TextView).visibility = View.VISIBLE
    }
}
