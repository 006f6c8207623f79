/*
 * LoadSir state that shows the view_custom_loading_data layout.
 */
package com.talrolor.library.callback;

import com.talrolor.library.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir state that shows the loading layout.
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.view_custom_loading_data;
    }
}
