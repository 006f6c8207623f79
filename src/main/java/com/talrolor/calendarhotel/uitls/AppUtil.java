/*
 * Reads screen size and density into a JDisplayMetrics and shows or hides the soft keyboard.
 * getDisplayMetrics is static, while the two keyboard methods are instance methods and need an
 * AppUtil object.
 */
package com.talrolor.calendarhotel.uitls;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.talrolor.calendarhotel.ui.JDisplayMetrics;

public class AppUtil {

	/**
	 * 判断当前设备的屏幕大小
	 */
	public static JDisplayMetrics getDisplayMetrics(Context context) {

		// Fills two size pairs: displayWidth/displayHeight from the default Display, and
		// widthPixels/heightPixels plus the two density values from the context's resources.
		JDisplayMetrics metrics = new JDisplayMetrics();
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		metrics.displayWidth = display.getWidth();
		metrics.displayHeight = display.getHeight();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		metrics.density = dm.density;
		metrics.widthPixels = dm.widthPixels;
		metrics.heightPixels = dm.heightPixels;
		metrics.scaledDensity = dm.scaledDensity;

		return metrics;
	}

	/**
	 * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
	 * shown hides it.
	 */
	public void showSoftInput(Context context) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void closeSoftInput(Context context) {
	    InputMethodManager imm=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm != null) {
	        // The context must be an Activity, or this cast throws ClassCastException; with no
	        // focused view nothing is hidden.
	        Activity activity = (Activity) context;
	        if (activity.getCurrentFocus() != null) {
	            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	        }
	    }
	}
	
}
