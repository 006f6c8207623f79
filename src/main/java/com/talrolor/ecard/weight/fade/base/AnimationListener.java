/*
 * Callback with one method that receives the view that finished, so a single listener can serve
 * several views.
 */
package com.talrolor.ecard.weight.fade.base;

/**
 * Told when an animated text view has shown its whole text.
 */
public interface AnimationListener {
    void onAnimationEnd(HTextView hTextView);
}
