/*
 * Holds a single forced-upgrade flag, set through a chained setter and read by the download
 * manager when it builds the update dialog.
 */
package com.example.aranya_appuptate.config;

/**
 * How the update is offered.
 */
public class UpdateConfiguration {
    /**
     * Defaults to false.
     */
    private boolean forcedUpgrade;

    /**
     * A forced upgrade can't be put off: the dialog has no cancel button.
     */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }
}
