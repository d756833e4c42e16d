/*
 * Builds a full-width dialog from a layout and looks up a description text and two buttons in it,
 * then applies an immersive window setup. Callers set the text and bind the buttons before calling
 * show(). A button bound with a non-positive string id is hidden, and show() then stretches the
 * one remaining button to the full width.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.abs.workout.fitness.R
import com.calleto.android.ImmersiveUtils

/**
 * The layout is inflated during construction, so the init block can find the views at once; a
 * layout lacking any of the ids leaves that field null, and every later ?. call on it does
 * nothing.
 */
open class ConfirmDialogBase @JvmOverloads constructor(context: Context, @LayoutRes layoutRes: Int = R.layout.`as`)
    : Dialog(context, R.style.jn) {
    private var descText: TextView? = null
    private var yesButton: Button? = null
    private var cancelButton: Button? = null
    private var backDisabled = false

    init {
        setContentView(layoutRes)

        // This runs after setContentView, so width matches the parent and height wraps the
        // inflated content.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        descText = findViewById(R.id.dialog_desc)
        yesButton = findViewById(R.id.btn_yes)
        cancelButton = findViewById(R.id.btn_cancel)

        ImmersiveUtils.applyTo(window)
    }

    fun getDecorView(): View {
        return window!!.decorView
    }

    fun setDesc(@StringRes resId: Int) {
        // Ids of 0 or below mean "no text", which keeps whatever text the layout already holds.
        if (resId > 0) {
            descText?.setText(resId)
        }
    }

    fun bindYesButton(@StringRes resId: Int, action: ActionFunction<View?, Unit>) {
        // A non-positive id hides the button with GONE rather than INVISIBLE, which is the state
        // show() checks for.
        if (resId > 0) {
            yesButton?.setText(resId)
            yesButton?.setOnClickListener(ConfirmClickListener(this, action))
        } else {
            yesButton?.visibility = View.GONE
        }
    }

    fun bindCancelButton(@StringRes resId: Int, action: ActionFunction<View?, Unit>) {
        if (resId > 0) {
            cancelButton?.setText(resId)
            cancelButton?.setOnClickListener(CancelClickListener(this, action))
        } else {
            cancelButton?.visibility = View.GONE
        }
    }

    override fun show() {
        // 仅一个按钮可见时，重新设置其布局参数
        if (yesButton?.visibility != cancelButton?.visibility) {
            var expectButton: Button ?= null
            if (yesButton?.visibility == View.VISIBLE) {
                expectButton = yesButton
            } else {
                expectButton = cancelButton
            }
            var expectParams: ViewGroup.LayoutParams ?= expectButton?.layoutParams
            // The cast needs the buttons to sit in a LinearLayout; weight 0 stops the width from
            // being shared by weight, so MATCH_PARENT fills the row.
            expectParams = (expectParams as LinearLayout.LayoutParams).apply { width = ViewGroup.LayoutParams.MATCH_PARENT; weight = 0f }
            expectButton?.layoutParams = expectParams
        }

        // The listener is registered again on every show and is in place before the window
        // appears.
        getDecorView().setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
        super.show()
    }

    override fun onBackPressed() {
        // While backDisabled is true, the back key is ignored and the dialog stays open.
        if (backDisabled) return

        super.onBackPressed()
    }
}
