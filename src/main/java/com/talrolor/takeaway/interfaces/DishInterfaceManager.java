/*
 * Lazily created singleton that holds one FoodsChangeInterface callback, so one component can
 * register it and another can fetch and invoke it. It keeps the application context rather than
 * the context that was passed in.
 */
package com.talrolor.takeaway.interfaces;

import android.content.Context;

public class DishInterfaceManager {
    private Context mContext;
    private static DishInterfaceManager manager = null;
    private FoodsChangeInterface mFoodsChangeInterface;

    public static DishInterfaceManager getInstance(Context c) {
        // Only the first call creates the instance. The context passed on later calls is ignored.
        if (manager == null) {
            manager = new DishInterfaceManager(c);
        }
        return manager;
    }

    public DishInterfaceManager(Context c) {
        // The application context lives as long as the process, so holding it in a static instance
        // does not keep an Activity alive.
        mContext = c.getApplicationContext();
    }

    public FoodsChangeInterface getmFoodsChangeInterface() {
        return mFoodsChangeInterface;
    }

    /**
     * Replaces any earlier listener. Passing null clears it.
     */
    public void setFoodsChangeInterface(FoodsChangeInterface mFoodsChangeInterface) {
        this.mFoodsChangeInterface = mFoodsChangeInterface;
    }
}
