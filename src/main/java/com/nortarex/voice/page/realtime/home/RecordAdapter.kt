package com.nortarex.voice.page.realtime.home

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.R
import com.nortarex.voice.page.realtime.detail.util.DurationFormatter
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.room.tables.RealtimeMode
import app.databinding.ProfileBindingBase
import app.databinding.ProgressBindingBase
import java.util.Date

/**
 * 双视图 Adapter：RecordItem + FooterItem
 */
/**
 * RecordAdapter 使用 ListAdapter + DiffUtil
 */
class RecordAdapter(
    val showFooter: Boolean = false,
    val onItemClick: (DBRealtime) -> Unit = {},
    val onMoreClick: (DBRealtime, View) -> Unit = { _, _ -> },      // 长按时传入锚点 View
    val onCheckTranscript: (DBRealtime) -> Unit = {},
) : ListAdapter<RecordAdapter.ListItem, RecyclerView.ViewHolder>(RecordDiffCallback()) {

    companion object {
        private const val VIEW_TYPE_RECORD = 0
        private const val VIEW_TYPE_FOOTER = 1
    }


    // ListItem 是列表项的抽象（类似 TypeScript 的 union type）
    // sealed 关键字允许 Kotlin 在 when 表达式中检测是否覆盖了所有子类型
    sealed class ListItem {
        /**
         * Data-class equality makes two items with equal records and flags compare equal in the
         * diff.
         */
        data class RecordItem(val record: DBRealtime) : ListItem()
        data class FooterItem(val isLoading: Boolean, val hasMore: Boolean) : ListItem()
    }

    fun submitRecords(records: List<DBRealtime>, isLoading: Boolean) {
        // 列表项 = RecordItem 列表 + FooterItem（视情况）。
        // 这是“列表 UI 的统一抽象”：Footer 也是列表项，由同一个 Adapter 管理。
        val items = mutableListOf<ListItem>()   // mutableListOf：可修改列表，Kotlin List 默认不可变，mutableListOf 明确表示要修改
        // map：集合转换操作，类似 JS/TS 的 Array.prototype.map
        items.addAll(records.map { ListItem.RecordItem(it) })
        // 只有该页面显示分页时才追加 Footer
        if (showFooter) {
            // Both branches pass hasMore = false, so the footer shows its end label whenever it is
            // not loading.
            if (isLoading) {
                items.add(ListItem.FooterItem(isLoading, false))
            } else {
                items.add(ListItem.FooterItem(false, false))
            }
        }
        // 列表提交完成后重新开始轮询
        submitList(items) {
            // Removing first keeps a single polling loop however often records are submitted, and
            // restarts the 10-second countdown. Running it in the commit callback means
            // currentList already holds the new items.
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 10_000L)
        }
    }

    // 根据位置返回视图类型，列表刷新或滚动时使用
    // 当列表需要显示不同类型的 ViewHolder（如 RecordViewHolder 和 FooterViewHolder），
    // RecyclerView 需要知道每个位置使用哪种类型。
    // 这个方法就是告诉 RecyclerView：position 位置的数据应该用哪种 ViewHolder。
    override fun getItemViewType(position: Int): Int {
        // when 是 Kotlin 的多分支表达式，返回值需要全部覆盖；这里 sealed 类型保证了分支完整，所以可以直接当表达式用
        return when (getItem(position)) {
            // 位置 position 的数据是 RecordItem，返回类型 0（VIEW_TYPE_RECORD）
            is ListItem.RecordItem -> VIEW_TYPE_RECORD
            // 位置 position 的数据是 FooterItem，返回类型 1（VIEW_TYPE_FOOTER）
            is ListItem.FooterItem -> VIEW_TYPE_FOOTER
        }
    }

    // 创建 ViewHolder 对象
    // ViewHolder 是 RecyclerView 复用机制的关键：同一类型的 ViewHolder 可以复用，
    // 滚动列表时不需要每次创建新 View，提升性能
    override fun onCreateViewHolder(
        parent: ViewGroup,
        // viewType：RecyclerView 在调用这个方法时会传入当前要创建的 ViewHolder 的类型值
        viewType: Int
    ): RecyclerView.ViewHolder {
        // val：值只能赋值一次，不可变（类似 TypeScript 的 const）
        // LayoutInflater.from 返回一个 LayoutInflater（布局加载器）实例
        // context：上下文对象，类似“全局环境/运行时能力” (获取系统服务，资源访问),但是context的含义远远不止这些
        val inflater = LayoutInflater.from(parent.context)
        // 按 viewType 分支创建不同的 ViewHolder，对应不同的布局
        // 当前onCreateViewHolder中有 VIEW_TYPE_RECORD 和 VIEW_TYPE_FOOTER 两种 ViewHolder
        return when (viewType) {
            // VIEW_TYPE_RECORD：表示要创建记录视图（RecordViewHolder）
            VIEW_TYPE_RECORD -> {
                // Binding 是 DataBinding：替代 findViewById 的方式
                // 它会在 Gradle 构建时为每个布局文件生成对应的 Binding 类
                // ProfileBindingBase.inflate(inflater, parent, false)：加载记录项布局并返回绑定对象
                // 参数：inflater = 布局加载器，parent = 父容器，false = 不立即添加到父容器
                val binding = ProfileBindingBase.inflate(inflater, parent, false)
                // 创建 RecordViewHolder，把绑定对象传给它
                // 这样 ViewHolder 里可以直接用 binding.statusText 这样的方式访问 View
                RecordViewHolder(binding)
            }
            // VIEW_TYPE_FOOTER：表示要创建页脚进度视图（FooterViewHolder），显示加载更多的进度条
            else -> {
                // 加载页脚布局（ProgressBar + “已加载全部”提示）
                val binding = ProgressBindingBase.inflate(inflater, parent, false)
                // 创建 FooterViewHolder，用于显示加载更多的进度条
                FooterViewHolder(binding)
            }
        }
    }

    // position 是列表项的索引（从 0 开始）
    // 把位置上的数据绑定到对应的 ViewHolder（填充文本、绑定点击事件等）
    // 当列表滚动到某个位置，或数据更新时，RecyclerView 会调用这个方法
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder
                                  , position: Int) {
        // getItem(position) 获取当前位置的数据（ListItem 类型，可能是 RecordItem 或 FooterItem）
        when (val item = getItem(position)) {

            is ListItem.RecordItem -> {
                // holder 是 ViewHolder 的基类，需要强制转换成具体类型
                val recordHolder = holder as RecordViewHolder
                val record = item.record // 从 ListItem 中提取实际的 Realtime 数据
                val binding = recordHolder.binding // 获取对应的 DataBinding

                // ===== 填充数据到 UI 控件 =====
                // 通过 DataBinding 访问 XML 布局中定义的 View（无需 findViewById）

                // 名称
                binding.statusText.text = record.name

                // 时长
                val duration = record.duration
                val durationText = DurationFormatter.formatDuration(duration)
                binding.detailText.text = durationText

                // 录音开始时间（根据 createTime 时间戳格式化）
                binding.nameText.text = DateFormat.format("yyyy-MM-dd HH:mm", Date(record.createTime)).toString()

                // 内容区域（转写全文或状态提示）
                val content = record.originalText
                // The full text is set first, and the status branches below may overwrite it. For
                // status 1 it stays unless there is a task id and a server URL but no text yet.
                binding.countText.text = content

                val status = record.status
                val infoTextView = binding.infoText
                val progressBarsView = binding.progressBar
                val checkTranscriptView = binding.actionText
                val deleteTextView = binding.labelText

                // Rows are recycled, so each status branch sets all four visibilities itself
                // instead of trusting what the view showed before.
                if (status == 0) {
                    deleteTextView.visibility = View.GONE
                    checkTranscriptView.visibility = View.VISIBLE
                    progressBarsView.visibility = View.VISIBLE
                    infoTextView.visibility = View.GONE
                    binding.countText.text = "正在转写中，请等待转写完成"
                } else if (record.status == 1) {
                    deleteTextView.visibility = View.GONE
                    checkTranscriptView.visibility = View.GONE
                    progressBarsView.visibility = View.GONE
                    infoTextView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(record.taskId) && !TextUtils.isEmpty(record.dataServerUrl) && TextUtils.isEmpty(record.originalText)) {
                        binding.countText.text = "点击查看转写结果"
                    }


                } else if (record.status == 2) {
                    checkTranscriptView.visibility = View.GONE
                    progressBarsView.visibility = View.GONE
                    deleteTextView.visibility = View.VISIBLE
                    infoTextView.visibility = View.GONE
                    binding.countText.text = record.reason
                }

                val taskID = record.taskId
                val typeText: String
                // A non-empty taskId wins over type, so such records are always labelled as a
                // transcription whatever their mode.
                if (!TextUtils.isEmpty(taskID)) {
                    typeText = "转写"
                } else {
                    val type = record.type
                    if (type == RealtimeMode.TYPE_TRANS_ONE) {
                        typeText = "同传"
                    } else if (type == RealtimeMode.TYPE_TRANS_TWO) {
                        typeText = "会谈"
                    } else {
                        typeText = "转录"
                    }



                }
                binding.timeText.text = typeText
                val timeTextView = binding.timeText
                val type = record.type
                if (type == RealtimeMode.TYPE_TRANS_ONE) {
                } else if (type == RealtimeMode.TYPE_TRANS_TWO) {
                }
                // The background is the same drawable for every type.
                timeTextView.background =
                    ContextCompat.getDrawable(recordHolder.itemView.context, R.drawable.image_bg_2)

                // 设置点击监听（点击整个 root View 时触发）
                recordHolder.itemView.setOnClickListener {
                    onItemClick(record)
                }


                // 设置长按监听（长按时触发，以被长按的 View 作为锚点）

                recordHolder.itemView.setOnLongClickListener {
                    onMoreClick(record, it)
                    // Returning true consumes the long press, so the normal click listener does
                    // not fire as well.
                    true
                }

                // The more icon opens the same menu as a long press, but the icon itself is the
                // anchor.
                binding.imageView.setOnClickListener {
                    onMoreClick(record, it)
                }
            }

            is ListItem.FooterItem -> {
                val footerHolder = holder as FooterViewHolder
                val binding = footerHolder.binding

                // The progress bar and the end label never show together. Loading hides the label,
                // and not loading shows it because hasMore is always false.
                binding.progressBar.isVisible = item.isLoading

                // Footer 的“占位/提示”逻辑单独集中在这里。
                // !（取反），||（或），&&（且） left to right
                // 是否显示“已加载全部”提示
                val shouldShowLabel = !item.hasMore && !item.isLoading
                // label 是 ProgressBar 下方的 TextView，用于显示“已加载全部”
                binding.label.isVisible = shouldShowLabel
            }
        }
    }

    inner class RecordViewHolder(val binding: ProfileBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    inner class FooterViewHolder(val binding: ProgressBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    class RecordDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Any two footers count as having equal contents. A footer whose flags change is instead
         * seen as a different item, since data-class equality in areItemsTheSame fails.
         */
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return when {
                oldItem is ListItem.RecordItem && newItem is ListItem.RecordItem ->
                    oldItem.record.id == newItem.record.id
                oldItem is ListItem.FooterItem && newItem is ListItem.FooterItem ->
                    true // Footer 总是相同
                else -> false
            }
        }
    }

    // ===== 每 10 秒轮询：检查所有仍在转写中（status == 0）的记录 =====
    val handler = Handler(Looper.getMainLooper())
    val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            // 遍历当前 currentList，按顺序执行 lambda
            // currentList 是 ListAdapter 的属性（List<ListItem>），
            // Kotlin 的“可迭代对象(Iterable)”抽象，使得集合可以直接用 for 循环遍历（编译器会转换成迭代器遍历）。
            for (item in currentList) {
                if (item is ListItem.RecordItem) {
                    val record = item.record
                    // Only records still transcribing (status 0) are checked again. Records in
                    // other states are left alone.
                    if (record.status == 0) {
                        onCheckTranscript(record)
                    }
                }
            }
            // The runnable reposts itself, so polling goes on every 10 seconds even when no record
            // is transcribing. It runs on the main looper, so currentList is read on the UI
            // thread.
            handler.postDelayed(this, 10_000L)
        }
    }
}
