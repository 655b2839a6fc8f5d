// Stand-in for AndPermission 1.x (com.yanzhenjie.permission.RationaleListener).
package com.yanzhenjie.permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
