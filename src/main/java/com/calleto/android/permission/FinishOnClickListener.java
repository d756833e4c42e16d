/*
 * Finishes the given permission activity on any click; PermissionActivity attaches it to its
 * content view.
 */
package com.calleto.android.permission;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

    final RunTimePermissionUtils.PermissionActivity activity;

    FinishOnClickListener(RunTimePermissionUtils.PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
