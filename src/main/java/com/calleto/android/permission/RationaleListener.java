package com.calleto.android.permission;

/**
 * Receives the request object when a permission needs explaining before it is asked for.
 */
public interface RationaleListener {

    /**
     * 运行需要解释权限时调用
     *
     * @param request 不透明的权限请求对象
     */
    void onRationale(PermissionRequest request);
}
