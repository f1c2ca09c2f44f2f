/*
 * Screen with a records list and a free-minutes counter. The scroll listener, the button's
 * ClickDispatcher and the records observer each receive this activity plus an integer code, so
 * their behavior lives in those helper classes.
 */
package com.nortarex.voice.page.realtime.home

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.session.SwitchCallback
import app.databinding.BoldTextBinding
import com.nortarex.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.ClickDispatcher
import com.nortarex.voice.page.bs.BaseActivity

class TranslationPointActivity : BaseActivity() {

    private lateinit var binding: BoldTextBinding

    val viewModel: TranslationPointViewModel by viewModels()
    val adapter = TranslationPointAdapter()

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BoldTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitleText("同传时长使用记录")

        val layoutManager = LinearLayoutManager(this)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(LoadMoreScrollListener(this))

        binding.boldText.setOnClickListener(ClickDispatcher(this, 11))

        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.records.observe(this, SwitchCallback(this, 10))

        val userInfo = UserManager.getInstance().userInfo
        // A null user counts as non-VIP, so the first label appears only when realtimeVip is
        // exactly 1.
        val push = (userInfo != null && userInfo.realtimeVip == 1)
        binding.boldText.text = if (push) "购买时长" else "获取时长"
    }

    override fun onResume() {
        super.onResume()
        // Reading this in onResume refreshes the minute count each time the screen returns to the
        // foreground.
        val mins = UserManager.getInstance().getFreeRealAsrMinutes()
        binding.labelText.text = mins.toString()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
