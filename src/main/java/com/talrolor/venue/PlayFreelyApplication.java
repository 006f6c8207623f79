/*
 * Application class; all behaviour comes from LibApplication, unchanged.
 */
package com.talrolor.venue;

import com.talrolor.library.base.app.LibApplication;

public class PlayFreelyApplication extends LibApplication {
}
