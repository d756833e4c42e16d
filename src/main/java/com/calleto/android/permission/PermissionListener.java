package com.calleto.android.permission;

import java.util.List;

/**
 * Detailed outcome callback. notifyResult calls at most one method and then clears the listener.
 */
public interface PermissionListener {

    /**
     * 发起权限请求后调用
     */
    void onRequested();

    /**
     * 所有权限均已授权时调用
     *
     * @param grantedPermissions 已授权的权限
     */
    void onAllGranted(List<String> grantedPermissions);

    /**
     * 至少一个权限被拒绝时调用
     *
     * @param permanentlyDeniedPermissions 被拒绝且不再提示的权限
     * @param deniedPermissions            被拒绝的权限
     */
    void onDenied(List<String> permanentlyDeniedPermissions, List<String> deniedPermissions);
}
