/*
 * An eager singleton whose init only forwards the application to the library's
 * NetWorkMonitorManager of the same name. It keeps no state of its own.
 */
package face.network;

import android.app.Application;

/**
 * The face module's start of network monitoring: it hands the application to the app's network
 * monitor, which then reports connection changes to the screens registered with it.
 */
public class NetWorkMonitorManager {
    private static final NetWorkMonitorManager INSTANCE = new NetWorkMonitorManager();

    public static NetWorkMonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        com.talrolor.library.utils.network.NetWorkMonitorManager.getInstance().register(application);
    }
}
