/* Stand-in for AppUpdate 3.x's UpdateConfiguration (com.azhon.appupdate.config): not served here. */
package com.azhon.appupdate.config;

/** How an update is presented; kept for the DownloadManager it is given to. */
public class UpdateConfiguration {

    private boolean enableLog;
    private boolean jumpInstallPage;
    private int dialogButtonTextColor = -1;
    private boolean showNotification;
    private boolean showBgdToast;
    private boolean forcedUpgrade;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateConfiguration{enableLog=" + enableLog + ", jumpInstallPage=" + jumpInstallPage
                + ", dialogButtonTextColor=" + dialogButtonTextColor + ", showNotification=" + showNotification
                + ", showBgdToast=" + showBgdToast + ", forcedUpgrade=" + forcedUpgrade + "}";
    }
}
