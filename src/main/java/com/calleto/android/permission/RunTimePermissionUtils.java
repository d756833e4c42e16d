/*
 * Runs a runtime permission request through a helper activity that reads the static current
 * instance. PermissionActivity first offers a rationale if a listener is set and needed, and
 * finishes if it was shown. Otherwise it requests the listed permissions and reports onRequested.
 * When results arrive, the permissions are sorted into granted, denied and permanently denied
 * lists, and each callback is notified once, then cleared.
 */
package com.calleto.android.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限请求帮助类
 */
public class RunTimePermissionUtils {

    /**
     * Read directly by PermissionActivity; a null list skips the request, and an empty one
     * finishes the activity at once.
     */
    List<String> permissions;
    private PermissionCallback permissionCallback;
    private PermissionListener resultCallback;
    private RationaleListener rationaleCallback;
    /**
     * Filled from permissions just before the system request. notifyResult compares its size with
     * the granted count.
     */
    private Set<String> requestedPermissions;
    /**
     * These three lists are filled by categorizePermissions, which appends to whatever they
     * already hold.
     */
    private List<String> grantedPermissions = new ArrayList<>();
    private List<String> permanentlyDeniedPermissions = new ArrayList<>();
    private List<String> deniedPermissions = new ArrayList<>();
    /**
     * PermissionActivity reads this in onCreate and onRequestPermissionsResult; it must be set
     * before the activity starts, or the activity finishes at once.
     */
    static RunTimePermissionUtils current;

    /**
     * Sorting must come first, because notifyResult decides from the lists it fills.
     */
    private void processActivity(Activity activity) {
        categorizePermissions(activity);
        notifyResult();
    }

    final void notifyRequested() {
        if (resultCallback != null) {
            resultCallback.onRequested();
        }
    }

    /**
     * Returns true when a rationale listener is set and at least one permission should show a
     * rationale; the lists are then filled and the listener gets the request. The listener is
     * cleared either way, so it runs at most once per helper.
     */
    @TargetApi(Build.VERSION_CODES.M)
    final boolean showRationaleIfNeeded(Activity activity) {
        if (rationaleCallback == null) {
            return false;
        }

        boolean show = false;
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                show = true;
                break;
            }
        }

        if (show) {
            categorizePermissions(activity);
            rationaleCallback.onRationale(new ActivityPermissionRequest(this, activity));
        }

        rationaleCallback = null;
        return show;
    }

    /**
     * Example: CAMERA granted and LOCATION denied with a false rationale flag gives granted
     * [CAMERA], denied [LOCATION] and permanently denied [LOCATION].
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void categorizePermissions(Activity activity) {
        for (String permission : permissions) {
            if (isPermissionGranted(activity, permission)) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    permanentlyDeniedPermissions.add(permission);
                }
            }
        }
    }

    /**
     * All granted means an empty permissions list, or as many grants as requested permissions.
     * Otherwise onDenied fires only if something was denied, and a callback may fire for neither.
     * Every callback is nulled afterwards, so a repeat call reports nothing.
     */
    private void notifyResult() {
        if (permissionCallback != null) {
            if (permissions.size() == 0 || requestedPermissions.size() == grantedPermissions.size()) {
                permissionCallback.onAllGranted();
            } else if (!deniedPermissions.isEmpty()) {
                permissionCallback.onDenied();
            }
            permissionCallback = null;
        }

        if (resultCallback != null) {
            if (permissions.size() == 0 || requestedPermissions.size() == grantedPermissions.size()) {
                resultCallback.onAllGranted(grantedPermissions);
            } else if (!deniedPermissions.isEmpty()) {
                resultCallback.onDenied(permanentlyDeniedPermissions, deniedPermissions);
            }
            resultCallback = null;
        }

        rationaleCallback = null;
    }

    /**
     * 检查权限是否可用
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        // Below Android M permissions are granted at install, so each one counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开系统权限设置
     */
    public static void openAppSettings(Context context) {
        // Opens this package's app details screen. NEW_TASK allows the start from a context that
        // is not an Activity.
        final Intent appSettingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        appSettingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
        appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(appSettingsIntent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // Makes the window not touchable and lets it watch outside touches; this runs even
            // when the activity finishes at once.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            if (current == null) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            } else {
                super.onCreate(savedInstanceState);
                // A shown rationale ends the activity without a request; the listener holds the
                // request object instead.
                if (current.showRationaleIfNeeded(this)) {
                    finish();
                    return;
                }

                if (current.permissions != null) {
                    int size = current.permissions.size();
                    if (size <= 0) {
                        finish();
                        return;
                    }

                    String[] realPermissions = current.permissions.toArray(new String[size]);
                    // The set is recorded before the request, so notifyResult has a count to
                    // compare grants with.
                    current.requestedPermissions = new HashSet<>(current.permissions);
                    // Request code 1 is not checked when results arrive; the outcome is re-read
                    // from the activity.
                    requestPermissions(realPermissions, 1);
                    current.notifyRequested();
                }
            }

            // Reached after the request, or when permissions is null; a click on the content then
            // finishes the activity.
            getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new FinishOnClickListener(this));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The result arrays are ignored; each permission is checked again, reported, and the
            // activity then closes.
            RunTimePermissionUtils.current.processActivity(this);
            finish();
        }
    }
}
