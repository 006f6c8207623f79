/* Stand-in for TakePhoto 4.0 InvokeListener: the activity decides whether a TakePhoto call may run now (only the members this app calls). */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
