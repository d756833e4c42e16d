/*
 * Pairs a permission helper with the activity it ran in; this is the object handed to a rationale
 * listener.
 */
package com.calleto.android.permission;

import android.app.Activity;

class ActivityPermissionRequest implements PermissionRequest {

    final RunTimePermissionUtils utils;
    final Activity activity;

    ActivityPermissionRequest(RunTimePermissionUtils utils, Activity activity) {
        this.utils = utils;
        this.activity = activity;
    }

}
