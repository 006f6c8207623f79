/* Stand-in for azhon AppUpdate 2.x UpdateConfiguration: how an update is offered (only the members this app calls). */
package com.azhon.appupdate.config;

public class UpdateConfiguration {

    boolean jumpInstallPage;
    boolean forcedUpgrade;

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    /** Opens the system installer once the APK is downloaded. */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    /** The dialog then has no cancel button. */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    // Looks of the original's dialog and notification, and resuming downloads: not kept by the stand-in.

    public UpdateConfiguration setDialogButtonTextColor(int color) {
        return this;
    }

    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }
}
