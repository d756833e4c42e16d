/*
 * Shows the input view's text cursor only while the view holds focus, and hides it once focus
 * moves elsewhere.
 */
package work.module.feetstep;

import android.view.View;

/**
 * 文本框焦点变化时切换光标显示
 */
final class CursorFocusListener implements View.OnFocusChangeListener {
    final InputActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        InputActivity.getInputView(activity).setCursorVisible(hasFocus);
    }

    CursorFocusListener(InputActivity activity) {
        this.activity = activity;
    }
}
