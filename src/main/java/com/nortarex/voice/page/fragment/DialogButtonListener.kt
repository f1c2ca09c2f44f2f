/*
 * Click handler for a ReTranslateDialog button. Action 0 dismisses the dialog. Any other action
 * checks the typed text and hands it to the dialog's onClickReTranslate.
 */
package com.nortarex.voice.page.fragment

import android.text.TextUtils
import android.view.View
import com.nortarex.voice.tools.ToastUtils

class DialogButtonListener(
    val dialog: ReTranslateDialog,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            else -> {

                val binding = dialog.binding

                val content = binding.inputText.text.toString()

                // Input made only of whitespace counts as empty, so a toast is shown and the
                // dialog stays editable.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtils.show("请输入内容")
                    return
                }

                binding.container.isEnabled = false
                binding.countText.visibility = View.GONE
                binding.loadingBar.visibility = View.VISIBLE

                dialog.onClickReTranslate(content)
            }
        }
    }
}
