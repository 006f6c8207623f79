/* Stand-in for the Baidu face liveness platform UI (a camera, not rebuilt): the plain activity its screens extend. */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
