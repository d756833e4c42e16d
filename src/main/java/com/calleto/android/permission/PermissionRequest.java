/*
 * Declares an empty interface; its instances are passed to RationaleListener.onRationale.
 */
package com.calleto.android.permission;

public interface PermissionRequest {
}
