/*
 * Starts paging when the history list scrolls toward its end: once the last visible row reaches
 * the final two positions, it launches LoadNextPageCoroutine in the view model's scope, unless a
 * load is already running or no more pages remain.
 */
package com.nortarex.voice.page.realtime.home

import androidx.recyclerview.widget.RecyclerView
import com.example.aitranslator.ui.history.LoadNextPageCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class HistoryScrollListener(val activity: HistoryActivity) : RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    //检测向上滑动
    if (dy <= 0) return
    //检查是否需要加载更多
    val la = activity.layoutManager;
    var lastVisibleItem = la.findLastVisibleItemPosition();
    // With 20 items, loading starts once position 18 or 19 is visible.
    if(lastVisibleItem >= activity.layoutManager.itemCount - 2){
      val vm = activity.viewModel;
      // A null loading state counts as idle, while a null hasMore blocks loading.
      if (vm.loadingMoreLiveData.value == true) {
        // 正在加载中
      } else {
        // 未加载
        // 加载更多的逻辑
        if(vm.hasMore.value == true) {
          vm.viewModelScope.launch { LoadNextPageCoroutine(vm).run() }
        }
      }
    }
  }

}
