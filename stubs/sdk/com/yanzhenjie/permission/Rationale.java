// Stand-in for AndPermission 1.x (com.yanzhenjie.permission.Rationale): go on with or give up a request.
package com.yanzhenjie.permission;

public interface Rationale {

    void cancel();

    void resume();
}
