/*
 * Shows stored image translation records in a scrolling list, read from the database one page at a
 * time. onCreate sets up the adapter, the back and clear buttons, and a scroll listener that calls
 * loadData whenever the last row is visible. loadData fetches the next page on an IO coroutine and
 * appends it on the main thread. The isLoading and isLastPage flags are the shared state that stop
 * overlapping or pointless queries from starting.
 */
package com.nortarex.voice.page.fragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.asr.UiTaskRunnable
import com.nortarex.voice.page.adapter.ImageRecordAdapter
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.room.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片翻译记录列表
 */
class RecordsActivity : BaseActivity() {

    /**
     * 列表
     */
    val adapter = ImageRecordAdapter()

    /**
     * 是否在加载数据中
     */
    private var isLoading = false
    private var isLastPage = false


    override fun getStatusBarColor() = R.color.statusbar_default_dark

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_list)
        setTitleRes(R.string.text_img_trans)

        val manager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.list).adapter = adapter
        findViewById<RecyclerView>(R.id.list).layoutManager = manager
        setLeftButton({ finish() }, R.drawable.ic_back_white)
        findViewById<View>(R.id.btn_clear).setOnClickListener(com.nortarex.voice.page.activity.ClickDispatcher(this, 9))

        findViewById<RecyclerView>(R.id.list).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Runs on every scroll event, so the guard in loadData is what stops repeated queries
            // while the last row stays in view; on an empty list both sides of the check are -1.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 滑到最后一项时加载下一页
                if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) loadData()
            }
        })
        loadData()
    }

    /**
     * Number of rows per query; a page shorter than this marks the end of the data.
     */
    private val pageSize = 10

    private fun loadData() {
        // Runs on every call, before the loading guard is checked, and hands the full record list
        // to UiTaskRunnable.
        GlobalScope.launch(Dispatchers.IO) {
            val list = DatabaseManager.getInstance().database.imageDao().getAll()
            runOnUiThread(UiTaskRunnable(this@RecordsActivity, 6, list))
        }

        // Guard: a query already in flight or a reached end makes further calls no-ops.
        if (isLoading || isLastPage) return
        isLoading = true

        GlobalScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                // The offset is the number of rows already shown, so with 10 rows loaded the next
                // query is getPage(10, 10).
                DatabaseManager.getInstance().database.imageDao().getPage(pageSize, adapter.itemCount)
            }
            // An empty page leaves the list unchanged and isLoading set, so later scrolls start no
            // new page query.
            if (!list.isNullOrEmpty()) {
                adapter.imageList.addAll(list)
                adapter.notifyDataSetChanged()
                // For example, 4 rows returned with a page size of 10 means no further pages.
                if (list.size < pageSize) {
                    isLastPage = true
                }
                isLoading = false
            }
            // The progress bar is hidden after the first query whatever it returns; the empty view
            // shows only when no rows were loaded.
            findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            findViewById<TextView>(R.id.ll_empty)?.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            findViewById<RecyclerView>(R.id.list)?.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
        }
    }

}
