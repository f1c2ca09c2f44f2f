/*
 * Routes clicks from many screens and list adapters through one View.OnClickListener. The caseId
 * fixed at construction picks a branch in onClick, and that branch casts target and extra to the
 * types it expects. The branches do one of several things: clear stored records on an IO coroutine
 * while emptying the matching adapter lists on the click thread, move an adapter's selection and
 * notify its listener, open a result screen, start a share request, drop a language hint, or stop
 * a running transcription. Each branch casts without checking, so the caller must pair caseId with
 * a matching target and extra or the click throws ClassCastException.
 */
package com.nortarex.voice.page.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.asr.TranscriptionServiceClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.adapter.GoodsAdapter
import com.nortarex.voice.page.adapter.ImageRecordAdapter
import com.nortarex.voice.page.adapter.LanguageAdapter
import com.nortarex.voice.page.adapter.PaymentMethodAdapter
import com.nortarex.voice.page.adapter.ProductAdapter
import com.nortarex.voice.page.adapter.TranslateChatAdapter
import com.nortarex.voice.page.adapter.VoiceMessageAdapter
import com.nortarex.voice.page.adapter.WordsResultAdapter
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.fragment.clearAll
import com.nortarex.voice.page.fragment.HomeFragment
import com.nortarex.voice.page.fragment.MeFragment
import com.nortarex.voice.page.fragment.RecordsActivity
import com.nortarex.voice.page.realtime.transcript.AudioTranscriptActivity
import com.nortarex.voice.page.realtime.transcript.RealtimeTranscriptViewModel
import com.nortarex.voice.page.realtime.transcript.TranscriptActivity
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.DeleteAllImageTransSuspend
import com.nortarex.voice.server.model.ZjHome2Model
import com.nortarex.voice.server.jbeans.ShareZjDate3Bean
import com.nortarex.voice.server.model.share
import com.youth.banner.adapter.BannerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.live.ObservableData
import observers.ResultObserver

// Click handler shared by several screens; caseId selects the action, target is the owner.
class ConversationClickListener : View.OnClickListener {
    /**
     * Only the values 0 through 12 have branches in onClick; a listener built with any other value
     * ignores clicks.
     */
    @JvmField
    val caseId: Int

    /**
     * Depending on caseId, this is a MessageDialog, an adapter view holder or a LanguageChip, and
     * onClick casts it accordingly.
     */
    @JvmField
    val extra: Any?

    @JvmField
    val target: Any?

    constructor(extra: MessageDialog, target: Any?, caseId: Int) {
        // This constructor takes the dialog first, while the other takes target first; both store
        // the same three fields.
        this.caseId = caseId
        this.extra = extra
        this.target = target
    }

    /**
     * This constructor accepts any extra, so the holder and chip branches can be built through it.
     */
    constructor(target: Any?, caseId: Int, extra: Any?) {
        this.caseId = caseId
        this.target = target
        this.extra = extra
    }

    /**
     * Every branch reads the row's position from holder.layoutPosition at click time, so the list
     * item is looked up as it currently stands rather than as it was when the row was bound.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val activity = target as ConversationTransActivity
                val dialog = extra as MessageDialog
                // The delete is launched and not awaited, so the lists below are emptied and
                // isCleared is set before the stored rows are actually gone.
                GlobalScope.launch(Dispatchers.IO) { ClearConversationsCoroutine() }
                activity.isCleared = true
                val sourceAdapter: VoiceMessageAdapter = activity.myAdapter
                sourceAdapter.messages.clear()
                sourceAdapter.notifyDataSetChanged()
                val targetAdapter: VoiceMessageAdapter = activity.otherAdapter
                targetAdapter.messages.clear()
                targetAdapter.notifyDataSetChanged()
                dialog.dismiss()
            }

            1 -> {
                val adapter = target as GoodsAdapter
                val holder = extra as GoodsAdapter.GoodsViewHolder
                // The selection is stored before the listener runs, so the listener and the full
                // redraw both see the new selected item; the !! relies on it having just been set
                // from the list.
                adapter.selectedItem = adapter.items[holder.layoutPosition]
                adapter.itemClickListener.onGoodsClick(adapter.selectedItem!!)
                adapter.notifyDataSetChanged()
            }

            2 -> {
                val adapter = target as LanguageAdapter
                val holder = extra as LanguageAdapter.LetterViewHolder
                // Unlike the goods and product branches, no selection is kept here; the tapped
                // item is only forwarded to the listener.
                val bean = adapter.items[holder.layoutPosition]
                adapter.listener.onLanguageSelected(bean)
            }

            3 -> {
                val adapter = target as PaymentMethodAdapter
                val holder = extra as PaymentMethodAdapter.PaymentMethodHolder
                // This branch only records the selection and redraws; it calls no listener.
                adapter.selectedPayment = adapter.items[holder.layoutPosition]
                adapter.notifyDataSetChanged()
            }

            4 -> {
                val adapter = target as WordsResultAdapter
                val holder = extra as WordsResultAdapter.WordsResultHolder
                val bean = adapter.items[holder.layoutPosition]
                holder.layoutPosition
                adapter.actionListener.onItemClicked(bean)
            }

            5 -> {
                val adapter = target as ImageRecordAdapter
                val holder = extra as ImageRecordAdapter.ImageRecordViewHolder
                val trans = adapter.imageList[holder.layoutPosition]
                // Records of type 0 open PhotoTransResult2Activity with both id and transPath. Any
                // other type opens PhotoTransResultActivity with only the id.
                if (trans.type == 0) {
                    val intent = Intent(view.context, PhotoTransResult2Activity::class.java)
                    intent.putExtra("id", trans.id)
                    intent.putExtra("path", trans.transPath)
                    view.context.startActivity(intent)
                } else {
                    val intent = Intent(view.context, PhotoTransResultActivity::class.java)
                    intent.putExtra("id", trans.id)
                    view.context.startActivity(intent)
                }
            }

            6 -> {
                val adapter = target as ProductAdapter
                val holder = extra as ProductAdapter.ProductHolder
                adapter.selectedItem = adapter.items[holder.layoutPosition]
                adapter.listener.onProductClick(adapter.selectedItem!!)
                adapter.notifyDataSetChanged()
            }

            7 -> {
                val fragment = target as HomeFragment
                val dialog = extra as MessageDialog
                // This mirrors case 0 for the home chat: the stored data is cleared in the
                // background without waiting. The adapter is emptied and then
                // prependMessages(null, true) is called on the empty list.
                GlobalScope.launch(Dispatchers.IO) { clearAll() }
                fragment.isCleared = true
                val adapter: TranslateChatAdapter = fragment.chatAdapter
                adapter.items.clear()
                adapter.notifyDataSetChanged()
                adapter.prependMessages(null, true)
                dialog.dismiss()
            }

            8 -> {
                val dialog = extra as MessageDialog
                val fragment = target as MeFragment
                // The dialog closes before the request starts. A fresh ZjHome2Model is created on
                // each click, and its result is delivered through liveData, which is observed with
                // the fragment's view lifecycle owner.
                dialog.dismiss()
                val model = ZjHome2Model()
                val liveData = ObservableData<ShareZjDate3Bean>()
                model.viewModelScope.launch { model.share(liveData) }
                liveData.observe(fragment.viewLifecycleOwner, ResultObserver(2))
            }

            9 -> {
                val activity = target as RecordsActivity
                val dialog = extra as MessageDialog
                // The database instance is fetched on the click thread and handed to the IO
                // coroutine. The in-memory list is cleared without waiting for the delete to
                // finish.
                val database = DatabaseManager.getInstance()
                GlobalScope.launch(Dispatchers.IO) { DeleteAllImageTransSuspend(database) }
                val adapter: ImageRecordAdapter = activity.adapter
                adapter.imageList.clear()
                adapter.notifyDataSetChanged()
                dialog.dismiss()
            }

            10 -> {
                val activity = target as AudioTranscriptActivity
                val item = extra as RealtimeTranscriptViewModel.LanguageChip
                val vm = activity.viewModel
                val code = item.code
                val codes = vm.languageHints
                // languageHints and pendingHints are parallel lists, so the same index is removed
                // from both. For example, with codes [en, fr, de] and names [English, French,
                // German], tapping the fr chip gives index 1, leaving [en, de] and [English,
                // German] and two rebuilt chips. A code that is not found changes nothing.
                val index = codes.indexOf(code)
                if (index >= 0) {
                    codes.removeAt(index)
                    val names = vm.pendingHints
                    names.removeAt(index)
                    // Rebuild the chips from the remaining name/code pairs
                    vm.languageChips.value = names.zip(codes).map { (name, chipCode) ->
                        RealtimeTranscriptViewModel.LanguageChip(name, chipCode)
                    }
                }
            }

            11 -> {
                val activity = target as Activity
                val dialog = extra as MessageDialog
                // The buy page opens first, and the dialog is dismissed afterwards.
                UserManager.getInstance().openBuyPage(activity, true)
                dialog.dismiss()
            }

            12 -> {
                val dialog = extra as MessageDialog
                val activity = target as TranscriptActivity
                dialog.dismiss()
                // The stop sequence runs only while a transcription is in progress; the activity
                // finishes either way.
                if (activity.transcribing) {
                    val service = TranscriptionServiceClient.getInstance().service
                    if (service != null) {
                        // The stop call passes a fixed reason string. The notification is then
                        // posted under id 1002 with text built by the service, and the !! throws
                        // if the system returns no NotificationManager.
                        service.controller.stopTranscript("\u7528\u6237\u4e3b\u52a8\u9000\u51fa\u4e0d\u4fdd\u5b58")
                        service.getSystemService(NotificationManager::class.java)!!
                            .notify(1002, service.buildNotification("\u8f6c\u5199\u5df2\u505c\u6b62"))
                    }
                    // The service is looked up again rather than reused, so reset(true) runs on
                    // whatever service is bound at this point. If none is bound, the reset is
                    // skipped.
                    val currentService = TranscriptionServiceClient.getInstance().service
                    if (currentService != null) {
                        currentService.controller.reset(true)
                    }
                }
                activity.finish()
            }

        }
    }
}
