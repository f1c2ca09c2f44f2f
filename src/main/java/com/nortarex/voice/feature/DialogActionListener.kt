/*
 * Routes a dialog button click to one of several actions chosen by actionType, casting its three
 * untyped extras to the types that action expects. Each branch reads its own layout of extras, so
 * the constructor used must put the dialog, the owner and the record or other payload where that
 * branch looks; a mismatch fails with a ClassCastException only when the button is clicked. Most
 * branches dismiss the dialog. Deletions and transcript work run in coroutines launched on the
 * owning screen's lifecycle scope, its view model's scope, or GlobalScope.
 */
package com.nortarex.voice.feature

import android.app.Activity
import android.content.Context
import android.view.View
import com.example.aitranslator.ui.history.DeleteRecordCoroutine
import com.nortarex.voice.page.adapter.ImageRecordAdapter
import com.nortarex.voice.page.dialog.ContentTipDialog
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.fragment.MoreItemClickRunner
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.page.realtime.detail.MoreItemClickAction
import com.nortarex.voice.page.realtime.detail.TranscriptDetailActivity
import com.nortarex.voice.page.realtime.home.HistoryActivity
import com.nortarex.voice.page.realtime.transcript.RealtimeTranscriptViewModel
import com.nortarex.voice.page.realtime.transcript.StartTranscriptCoroutine
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.DeleteImageTransSuspend
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.tools.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import data.summary.SummaryMode
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Click handler shared by several dialogs; actionType selects which action runs.
class DialogActionListener(
    private val extra1: Any?,
    private val actionType: Int,
    private val extra2: Any?,
    private val extra3: Any?
) : View.OnClickListener {


    /**
     * Reorders arguments into the layout read by branches 2, 4 and 5: the dialog goes to extra1,
     * the owner to extra2 and the record to extra3.
     */
    constructor(
        owner: Any?,
        dialog: MessageDialog,
        record: DBRealtime,
        type: Int
    ) : this(dialog, type, owner, record)

    /**
     * Same reordering for other payloads (extra1 gets the dialog, extra2 the owner, extra3 the
     * second argument), as branches 0, 1 and the default branch read them; branch 3 keeps the
     * activity in extra1, so it needs the primary constructor.
     */
    constructor(
        owner: Any?,
        extra: Any?,
        dialog: MessageDialog,
        type: Int
    ) : this(dialog, type, owner, extra)

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val dialog = extra1 as MessageDialog
                val context = extra2 as Context
                val manager = extra3 as HomeConfigManager
                dialog.dismiss()
                // corpId and url stay null when no home config has been loaded, and the request is
                // still sent with them.
                var corpid: String? = null
                var url: String? = null

                if (manager.homeConfig != null) {
                    corpid = manager.homeConfig?.kefuInfo?.corpId
                    url = manager.homeConfig?.kefuInfo?.url
                }
                try {
                    // Any exception from creating the API or sending the request is caught below
                    // and shown as a toast instead of ending the click with a crash.
                    val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
                    val req = WXOpenCustomerServiceChat.Req()
                    req.corpId = corpid
                    req.url = url
                    api.sendReq(req)
                } catch (e: Exception) {
                    ToastUtils.show2("打开失败，请确认是否安装了最新版微信")
                }
            }

            1 -> {
                val dialog = extra1 as MessageDialog
                val viewHolder = extra2 as ImageRecordAdapter.ImageRecordViewHolder
                val adapter = extra3 as ImageRecordAdapter
                dialog.dismiss()

                // The position is read once so the same index selects both the database entity and
                // the list entry removed below.
                val position = viewHolder.layoutPosition

                val dao = DatabaseManager.getInstance()
                // The entity is taken before removeAt; reading it afterwards would give the
                // neighbouring item, or fail when the last row was removed.
                val dbImageTrans = adapter.imageList[position]
                // Deletion runs on the IO dispatcher while the list update below happens at once
                // on the click thread, so the row disappears without waiting for the database.
                GlobalScope.launch(Dispatchers.IO) {
                    DeleteImageTransSuspend(dao, dbImageTrans)
                }

                val imageList = adapter.imageList
                imageList.removeAt(position)
                adapter.notifyItemRemoved(position)
            }

            2 -> {
                val fragment = extra2 as RealVoiceFragment
                val dialog = extra1 as MessageDialog
                val record = extra3 as DBRealtime
                // Launched in the fragment's lifecycle scope, so the work is cancelled with that
                // lifecycle; the dialog is dismissed right after launching, without waiting for
                // it.
                fragment.lifecycleScope.launch {
                    MoreItemClickRunner(fragment, record).run()
                }
                dialog.dismiss()
            }

            3 -> {
                val activity = extra1 as TranscriptDetailActivity
                val mode = extra2 as SummaryMode
                val allModes = extra3 as List<SummaryMode>
                // The view model's tab and the pager page are changed together; indexOf returns -1
                // when mode is not in allModes.
                activity.detailViewModel.selectTab(mode)
                val index = allModes.indexOf(mode)
                activity.binding.viewPager.setCurrentItem(index, true)
            }

            4 -> {
                val activity = extra2 as TranscriptDetailActivity
                val dialog = extra1 as MessageDialog
                val record = extra3 as DBRealtime
                activity.lifecycleScope.launch {
                    MoreItemClickAction(activity, record)()
                }
                dialog.dismiss()
            }

            5 -> {
                val activity = extra2 as HistoryActivity
                val record = extra3 as DBRealtime
                val dialog = extra1 as MessageDialog
                // The static flag is raised before the delete is launched, so it is already set
                // even if the coroutine has not finished.
                RealVoiceFragment.shouldReload = true
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    DeleteRecordCoroutine(viewModel, record).run()
                }
                dialog.dismiss()
            }

            else -> {
                val viewModel = extra2 as RealtimeTranscriptViewModel
                val activity = extra3 as Activity
                val dialog = extra1 as MessageDialog
                // translationEnabled works as a guard: once it is set, later clicks only dismiss
                // the dialog and start no second upload.
                if (!viewModel.translationEnabled) {
                    viewModel.translationEnabled = true
                    // The progress dialog is built once and kept on the view model, blocked from
                    // closing by outside touches and by back, then reused on later starts.
                    if (viewModel.injector == null) {
                        viewModel.injector = ContentTipDialog(
                            activity,
                            "正在上传..."
                        ).also { it.setCanceledOnTouchOutside(false) }
                        viewModel.injector!!.setCancelable(false)
                    }
                    viewModel.injector?.showRotated(0.0f)
                    viewModel.viewModelScope.launch {
                        StartTranscriptCoroutine(viewModel).run()
                    }
                }
                dialog.dismiss()
            }
        }
    }
}
