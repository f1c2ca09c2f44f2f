/*
 * Routes clicks from many screens and dialogs through one View.OnClickListener and picks the
 * action by the integer type given at construction. Each branch casts listener to the concrete
 * screen it expects, so a type paired with the wrong listener throws ClassCastException on click.
 * A branch reads that screen's fields and views, checks input with a toast on failure, and then
 * hands the work to the screen's view model, a dialog, a callback or the back stack. Type 12 and
 * any unknown type dismiss listener as a Dialog.
 */
package com.nortarex.voice.page.activity

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.dialog.BuyVoiceTimeActivity
import com.nortarex.voice.page.dialog.CountdownDialog
import com.nortarex.voice.page.dialog.FragmentListDialog
import com.nortarex.voice.page.dialog.LanguagePickerDialog
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.dialog.SpeakerAdapter
import com.nortarex.voice.page.fragment.RecordsActivity
import com.nortarex.voice.page.realtime.detail.SummaryFragment
import com.nortarex.voice.page.realtime.detail.startGenerate
import com.nortarex.voice.page.realtime.home.TranslationPointActivity
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.tools.ToastUtils
import ui.base.BaseFragment
import kotlinx.coroutines.launch

/**
 * listener is never used as a context-menu listener here; it only carries the target object that
 * each branch casts.
 */
class ClickDispatcher(
    val listener: View.OnCreateContextMenuListener,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (type) {

            0 -> {

                val that = (listener as PhotoTransResultActivity)

                val textViewCompareOrigin = that.toggleView!!
                // The selected state is flipped first because both the label refresh and the
                // visibility below read it.
                textViewCompareOrigin.isSelected = !that.toggleView!!.isSelected
                that.updateToggleText()
                val liLayoutOrigin = that.findViewById<FrameLayout>(R.id.ll_origin)
                // Selected hides the original-text frame and unselected shows it.
                liLayoutOrigin.visibility = if (that.toggleView!!.isSelected) View.GONE else View.VISIBLE

            }

            1 -> {
                (listener as TextShowActivity).finish()
            }

            2 -> {

                val that = (listener as UserEdit2Activity)

                // Any mType other than these two values makes the click do nothing.
                if (TextUtils.equals(that.mType, "nickname")) {

                    val editText = that.findViewById<EditText>(R.id.edittext)
                    val nickname = editText.text.toString()

                    // Nicknames of 0 or 1 characters are rejected, so "ab" is the shortest that
                    // passes. Only the first argument is filled.
                    if (TextUtils.isEmpty(nickname) || nickname.length < 2) {
                        ToastUtils.show2("昵称最少2位")
                        return
                    }

                    that.mAccountModel.updateUserInfo(nickname, null, null)

                } else if (TextUtils.equals(that.mType, "invitecode")) {

                    val editText = that.findViewById<EditText>(R.id.edittext)

                    val invitecode = editText.text.toString()

                    if (TextUtils.isEmpty(invitecode)) {
                        ToastUtils.show2("邀请码不能为空")
                        return
                    }

                    // Only the invite code is sent, in the third argument, and the other fields
                    // stay null.
                    that.mAccountModel.updateUserInfo(null, null, invitecode)
                }

            }

            3 -> {
                val thisRef = (listener as BaseFragment)

                // Pops the parent manager's back stack to leave this fragment.
                thisRef.parentFragmentManager.popBackStack()

            }

            4 -> {
                val thiz = (listener as BuyVoiceTimeActivity)
                MessageDialog(thiz).showConsumerRights(thiz.getString(R.string.hetong))
            }

            5 -> { //LanguagePickerDialog -确定按钮

                val that = (listener as LanguagePickerDialog)
                // Identical source and target languages are refused and the dialog stays open.
                if (TextUtils.equals(that.toLang, that.fromLang)) {
                    ToastUtils.show2("源语言与目标语言不能一致")
                    return
                }
                var from: String = that.fromLang
                var to: String = that.toLang
                // The pair is delivered through the callback before the dialog is dismissed.
                that.listener.onPairSelected(from, to)
                that.dismiss()

            }

            6 -> {
                (listener as SpeakerAdapter).dismiss()

            }

            7 -> {
                (listener as FragmentListDialog).dismiss()

            }

            8 -> {
                (listener as CountdownDialog).dismiss()
            }

            9 -> { // 清空翻译记录确认
                val that = (listener as RecordsActivity)

                val msgDialog = MessageDialog(that)
                // The confirm handling goes to ConversationClickListener with code 9, the records
                // activity and this dialog.
                msgDialog.showConfirm("提示", "是否确定清空所有翻译记录？", "取消", "确定", ConversationClickListener(that, 9, msgDialog))

            }

            10 -> { // 生成摘要
                val that = (listener as SummaryFragment)
                val vm = that.summaryViewModel
                val detail = vm.detailViewModel
                val record = detail.recordState.value
                val listOfParagraph = detail.paragraphsState.value
                // Diarization counts as on only when the flag is exactly 1.
                val diarized = record.diarization == 1
                val sb = StringBuilder()
                for (p in listOfParagraph) {
                    // Transcript records summarize the original text and other modes the
                    // translation. Empty paragraphs are skipped, so they add no blank lines.
                    val content = if (record.type == RealtimeMode.TYPE_TRANSCRIPT) p.getOriginText() else p.getTransText()
                    if (content.isEmpty()) continue
                    // With diarization each line reads speaker name, colon, text, for example
                    // "A:hello" followed by a newline.
                    if (diarized) {
                        sb.append(detail.resolveSpeakerName(p.speaker))
                        sb.append(":")
                        sb.append(content)
                    } else {
                        sb.append(content)
                    }
                    sb.append("\n")
                }
                val content2Summary = sb.toString()
                // The length counts speaker prefixes and newlines too: three undiarized paragraphs
                // of 30 characters give 93 characters and are refused.
                if (content2Summary.length < 100) {
                    vm.errorEvents.tryEmit("内容太少，无法生成")
                } else {
                    // The launch uses the view model's scope, so the generation is tied to the
                    // view model rather than to the fragment.
                    vm.viewModelScope.launch { vm.startGenerate(content2Summary) }
                }
            }

            11 -> {
                (listener as TranslationPointActivity).
                apply {
                    // Opens the purchase page with this activity as the context.
                    UserManager.getInstance().openBuyPage(this, true)
                }
            }

            // Type 12 and the else branch do the same dismiss.
            12 -> {
                (listener as Dialog).dismiss()
            }
            else -> {
                (listener as Dialog).dismiss()
            }
        }

    }

}
