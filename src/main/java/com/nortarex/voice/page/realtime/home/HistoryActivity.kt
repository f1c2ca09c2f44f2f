/*
 * Shows the history list: a RecyclerView with a linear layout, a RecordAdapter wired with three
 * record callbacks, and a scroll listener that asks the view model for further pages. Records
 * reach the screen through a LiveData observer registered in onCreate. The companion flag lets a
 * reload be requested from outside, and the adapter's refresh runnable stays queued only between
 * resume and pause.
 */
package com.nortarex.voice.page.realtime.home

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.just.agentweb.R
import com.example.aitranslator.ui.history.HistoryViewModel
import com.nortarex.voice.page.bs.BaseActivity
import app.camera.session.SwitchCallback
import app.databinding.TextListBinding
import state.StateHolder

class HistoryActivity : BaseActivity() {

  companion object {
    // Set from elsewhere to make the list reload on the next resume
    @JvmField
    var shouldReload = false
  }

  lateinit var binding : TextListBinding
  val viewModel: HistoryViewModel by viewModels()
  /**
   * Read by HistoryScrollListener to find the last visible row; assigned only in onCreate.
   */
  lateinit var layoutManager:LinearLayoutManager
  lateinit var recordAdapter: RecordAdapter;
  val pool = StateHolder();

  override fun getStatusBarColor(): Int {
    return R.color.white
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = TextListBinding.inflate(layoutInflater)
    val view = binding.root
    // 设置根视图为 view
    setContentView(view)
    setTitleText("历史记录")
    recordAdapter = RecordAdapter(true, OpenRecordLambda(this), ShowRecordMenuLambda(this), LaunchTranscriptCheckLambda(this));
    //加载分页，向上滑动
    layoutManager = LinearLayoutManager(this);
    binding.list.layoutManager = layoutManager;
    binding.list.adapter = recordAdapter;
    binding.list.addOnScrollListener(HistoryScrollListener(this));

    viewModel.recordsLiveData.observe(this, SwitchCallback(this, 9));
  }

  override fun onPause() {
    super.onPause()
    recordAdapter.handler.removeCallbacks(recordAdapter.refreshRunnable);
  }

  override fun onResume() {
    super.onResume();
    if (shouldReload) {
      viewModel.refresh();
      // Cleared after refreshing so that one request causes exactly one reload.
      shouldReload = false;
    }
    val handler = recordAdapter.handler; // 获取 Handler 对象
    val r = recordAdapter.refreshRunnable; // 获取 Runnable 对象
    // Removing before posting keeps at most one copy of the runnable queued, even if onResume runs
    // without a prior onPause.
    handler.removeCallbacks(r); // 移除之前的 Runnable 对象
    handler.post(r); // 发送新的 Runnable 对象
  }

}
