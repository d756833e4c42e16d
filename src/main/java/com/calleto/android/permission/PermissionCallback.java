/*
 * Declares callbacks for either all permissions granted or at least one denied.
 */
package com.calleto.android.permission;

public interface PermissionCallback {

    void onAllGranted();

    void onDenied();
}
