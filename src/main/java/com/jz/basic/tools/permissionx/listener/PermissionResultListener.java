package com.jz.basic.tools.permissionx.listener;

/** The answer of a permission request made through XPermissionUtils. */
public interface PermissionResultListener {
    void GrantedPermission();

    void DeniedPermission();
}
