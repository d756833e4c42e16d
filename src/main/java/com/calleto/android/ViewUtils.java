package com.calleto.android;

import android.view.View;

public class ViewUtils {
    /** Top padding = status bar height + extra, for layouts under a translucent status bar. */
    public static void setTopPadding(View view, int extra) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), statusBar + extra, view.getPaddingRight(), view.getPaddingBottom());
    }
}
