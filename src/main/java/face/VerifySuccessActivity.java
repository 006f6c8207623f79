/*
 * Success screen that registers itself under its class name when created and unregisters when
 * destroyed. Its close handler finishes every registered screen, including itself.
 */
package face;

import android.os.Bundle;
import android.view.View;

import com.talrolor.idl.R;

public class VerifySuccessActivity extends BaseActivity {
    private static final String TAG = "VerifySuccessActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_success);
        // Registered so that destroyAllActivitys can close it together with the other screens.
        ExampleApplication.addDestroyActivity(this, getClass().getName());
    }

    public void onClose(View view) {
        ExampleApplication.destroyAllActivitys();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExampleApplication.removeDestroyActivity(getClass().getName());
    }
}
