package com.app.shanghai.metro.checker;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

/**
 * The checks made before switching how the rider pays: the last gate passage is kept, and while
 * it is an entry with no exit (the rider is inside the stations) day tickets, the metro pay type
 * and the service-counter entry are blocked. A device with NFC switched on is restricted.
 */
public class ActivityChecker {

    private static final String TRAVEL_RECORD = "travelRecord";

    private ActivityChecker() {
    }

    /** Keeps the gate passage just made (entry, or exit with its entry). */
    public static void saveTravelRecord(Context context, TravelRecordModel record) {
        SharePreferenceUtils.saveSharePerfence(TRAVEL_RECORD, record);
    }

    /** True while the rider has entered and not yet left the stations. */
    public static boolean isBlocked(Context context) {
        TravelRecordModel record = SharePreferenceUtils.getSharePerfence(TRAVEL_RECORD, TravelRecordModel.class);
        return record != null && !TextUtils.isEmpty(record.getInTime()) && TextUtils.isEmpty(record.getOutTime());
    }

    public static boolean isMetroPayBlocked(Context context) {
        return isBlocked(context);
    }

    public static boolean isBomBlocked(Context context) {
        return isBlocked(context);
    }

    /** True when the device's NFC is switched on. */
    public static boolean isRestricted(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
