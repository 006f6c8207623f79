/*
 * Acts as a relay activity. onCreate hands the charge string straight to Pingpp.createPayment.
 * When Ping++ returns with REQUEST_CODE_PAYMENT, the activity copies that result code and data
 * into its own result and finishes. Results with any other request code are ignored, and the
 * activity stays open.
 */
package com.talrolor.pingpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingplusplus.android.Pingpp;
import com.talrolor.pingpp.util.PingppConstant;

/**
 * Hands the charge (extra "charge") to Ping++ and returns its answer ("pay_result", "error_msg",
 * "extra_msg") to the screen that started it.
 */
public class PingppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pingpp.createPayment(this, getIntent().getStringExtra(PingppConstant.INTENT_DATA));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Passes the Ping++ result code and intent on unchanged, so the caller reads the
            // extras exactly as Ping++ produced them.
            setResult(resultCode, data);
            finish();
        }
    }
}
