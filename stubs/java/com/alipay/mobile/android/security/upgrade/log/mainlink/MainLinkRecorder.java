/*
 * Stand-in for the mobile-platform upgrade service's timing recorder (MainLinkRecorder): it logs
 * the end of each phase and the committed record.
 */
package com.alipay.mobile.android.security.upgrade.log.mainlink;

import android.util.Log;

public class MainLinkRecorder {

    private static final MainLinkRecorder INSTANCE = new MainLinkRecorder();

    public static MainLinkRecorder getInstance() {
        return INSTANCE;
    }

    public void endLinkRecordPhase(String link, String phase) {
        Log.i("MainLinkRecorder", link + " phase end: " + phase);
    }

    public void commitLinkRecord(String link) {
        Log.i("MainLinkRecorder", link + " committed");
    }
}
