/*
 * Shows a short toast centred on the screen. It is built from the application context, so any
 * context may be passed in.
 */
package face.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts of the face flow, shown in the middle of the screen.
 */
public class ToastUtils {
    public static void showCustomToast(Context context, String text) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
