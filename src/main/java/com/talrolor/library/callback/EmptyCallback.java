/*
 * Supplies the empty-state layout that LoadSir inflates when this callback is shown.
 */
package com.talrolor.library.callback;

import com.talrolor.library.R;
import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
