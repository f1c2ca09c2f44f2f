/*
 * Click handler for the language dialog's buttons: index 0 only dismisses, and any other index
 * dismisses and passes the pair to the owner's listener when source and target differ, otherwise
 * it shows a toast and stays open.
 */
package com.nortarex.voice.page.dialog

import android.text.TextUtils
import android.view.View
import com.nortarex.voice.tools.ToastUtils

class DialogClickListener(
    private val owner: LanguageSelectDialog, private val index: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                owner.dismiss()
            }

            else -> {
                if (TextUtils.equals(owner.fromLanguage, owner.toLanguage)) {
                    ToastUtils.show2("源语言与目标语言不能一致")
                } else {
                    owner.dismiss()
                    val fl = owner.fromLanguage
                    val tl = owner.toLanguage
                    owner.listener.onLanguagesChosen(fl, tl)
                }
            }
        }
    }
}
