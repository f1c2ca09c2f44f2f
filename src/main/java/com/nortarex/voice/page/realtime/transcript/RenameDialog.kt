/*
 * Builds a bottom-anchored rename dialog entirely in code. It has a title, a tip line, a
 * single-line field capped at 30 characters with a live counter, and Cancel and Save buttons. The
 * caller shows it through the public dialog property and gets the trimmed name through
 * onNameConfirmed. The button clicks go to RenameDialogDismissAction and RenameDialogSaveAction,
 * which read the dialog and field built here. Every size is a dp value multiplied by the screen
 * density.
 */
package com.nortarex.voice.page.realtime.transcript

import com.quavavo.voice.R

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class RenameDialog(context: Context, initialName: String, title: String? = null) {
    companion object {
        /**
         * Makes a bold, centered 16sp text button with no padding. The background drawable gives
         * it its look, and a click runs onClick.
         */
        private fun createButton(
            context: Context,
            text: String,
            textColor: Int,
            bgResId: Int,
            onClick: () -> Unit
        ): TextView {
            return TextView(context).apply {
                this.text = text
                setTextColor(textColor)
                textSize = 16f
                isAllCaps = false
                getPaint().isFakeBoldText = true
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, 0)
                setBackgroundResource(bgResId)
                setOnClickListener { onClick() }
            }
        }

        /**
         * Returns a full-width empty view whose height is the given dp times the dialog's density,
         * so 20 dp at density 3 gives 60 px.
         */
        private fun createSpacer(context: Context, dialog: RenameDialog, height: Int): View {
            return View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (height * dialog.density).toInt()
                )
            }
        }
    }

    val dialog = Dialog(context, R.style.BottomInputDialog)
    /**
     * Pixels per dp. Each (n * density).toInt() truncates, so 16 dp at density 2.625 gives 42 px.
     */
    private val density = context.resources.displayMetrics.density

    /**
     * The Save action calls this with the trimmed, non-empty name. If it is left null, Save only
     * closes the dialog.
     */
    var onNameConfirmed: ((String) -> Unit)? = null

    init {
        // This must come before setContentView below, because Android rejects window features
        // requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val ctx = dialog.context
        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                (16 * density).toInt(),
                (20 * density).toInt(),
                (16 * density).toInt(),
                (32 * density).toInt()
            )
            setBackgroundResource(R.drawable.bg_bottom_dialog)
        }

        val titleView = TextView(ctx).apply {
            // A null title falls back to the fixed default text.
            text = title ?: "保存录音会话"
            textSize = 18f
            setTextColor(0xFF1A1A1A.toInt())
            setTypeface(null, Typeface.BOLD)
        }

        val tipView = TextView(ctx).apply {
            text = "请输入录音会话的名称"
            textSize = 14f
            setTextColor(0xFF1A1A1A.toInt())
        }

        val inputContainer = FrameLayout(ctx).apply {
            background = GradientDrawable().apply {
                setColor(0xFFEFEFEF.toInt())
                cornerRadius = (8 * density).toInt().toFloat()
            }
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        }

        val editText = EditText(ctx).apply {
            hint = "名称"
            setHintTextColor(0xFF9E9E9E.toInt())
            setTextColor(0xFF1A1A1A.toInt())
            textSize = 16f
            maxLines = 1
            isSingleLine = true
            background = null
            // Line breaks are stripped and the length is capped at 30, which matches the counter's
            // "/30".
            filters = arrayOf(InputFilter.LengthFilter(30), NewlineFilter())

            // setText passes through the filters above, so an initial name is also cut to 30
            // characters and loses its line breaks. The cursor is then placed at the end.
            setText(initialName)
            setSelection(text.length)
        }
        inputContainer.addView(editText, FrameLayout.LayoutParams(-1, -2))

        editText.requestFocus()
        // Focus is requested again 100 ms later, and the soft keyboard is asked for at that point,
        // once the dialog has had time to appear.
        editText.postDelayed({
            editText.requestFocus()
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 100)

        val counterText = TextView(ctx).apply {
            // The counter starts from the filtered initial text, so a 5-character name shows
            // "5/30".
            text = "${editText.text.length}/30"
            textSize = 12f
            setTextColor(0xFF9E9E9E.toInt())
        }
        val counterContainer = FrameLayout(ctx).apply {
            addView(
                counterText, FrameLayout.LayoutParams(
                    -2, -2, Gravity.END
                )
            )
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The count is recomputed after every edit, and a null Editable counts as 0.
                counterText.text = "${s?.length ?: 0}/30"
            }
        })

        val buttonLayout = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
        }

        val cancelButton = createButton(
            ctx,
            "取消",
            0xFF333333.toInt(),
            R.drawable.bg_dialog_btn_cancel,
            RenameDialogDismissAction(this)
        )

        val saveButton = createButton(
            ctx,
            "保存",
            0xFFFFFFFF.toInt(),
            R.drawable.bg_dialog_btn_save,
            RenameDialogSaveAction(editText, ctx, this)
        )

        // Both buttons share these params: width 0 with weight 1 splits the row space left after
        // the 16 dp spacer equally, and the height is 48 dp.
        val buttonLayoutParams = LinearLayout.LayoutParams(
            0, (48 * density).toInt(), 1f
        )
        buttonLayout.addView(cancelButton, buttonLayoutParams)

        val spacer = View(ctx).apply {
            layoutParams = LinearLayout.LayoutParams((16 * density).toInt(), 0)
        }
        buttonLayout.addView(spacer)

        buttonLayout.addView(saveButton, buttonLayoutParams)

        container.addView(titleView)
        container.addView(createSpacer(ctx, this, 20))
        container.addView(tipView)
        container.addView(createSpacer(ctx, this, 12))
        container.addView(inputContainer, LinearLayout.LayoutParams(-1, -2))
        container.addView(counterContainer, LinearLayout.LayoutParams(-1, -2))
        container.addView(createSpacer(ctx, this, 16))
        container.addView(buttonLayout, LinearLayout.LayoutParams(-1, -2))

        dialog.setContentView(container)
        val window = dialog.window
        if (window != null) {
            // The transparent window background lets the rounded bg_bottom_dialog drawable show.
            // The window spans the full width, wraps its height and sits at the bottom of the
            // screen.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(-1, -2)
            window.setGravity(Gravity.BOTTOM)

            window.setSoftInputMode(16)
        }
        // A tap outside the dialog closes it without calling onNameConfirmed.
        dialog.setCanceledOnTouchOutside(true)
    }

}
