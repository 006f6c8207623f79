/*
 * Spins a View to 0 or 180 degrees over 200 ms, for example an arrow that points up or down.
 */
package com.talrolor.library.utils.image;

import android.view.View;

/**
 * 箭头旋转动画
 */
public class ImageAnimation {

    /** flag 为 true 时转回0度，否则转到180度 */
    public static void rotateArrow(View arrow, boolean flag) {
        // rotation() sets an absolute angle, so calling it twice with the same flag leaves the
        // view where it is instead of turning it again.
        arrow.animate().setDuration(200).rotation(flag ? 0f : 180f).start();
    }
}
