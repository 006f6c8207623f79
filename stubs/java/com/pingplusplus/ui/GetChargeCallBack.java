/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): the callback the payment popup gets the charge result
 * through ("result" and "code" extras; code 0 leaves the popup open for another try). */
package com.pingplusplus.ui;

import android.content.Intent;

public interface GetChargeCallBack {
    void getChargeResult(Intent intent);
}
