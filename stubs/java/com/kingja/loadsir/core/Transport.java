/* Stand-in for LoadSir 1.3 Transport: changes a state's view before it shows (only the members this app calls). */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
