package util.helpers;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DialogHelper {
    /** Used as the user id when the device gives no id. */
    static final String NO_DEVICE_ID = "000000000000000";

    /** The device id, which is this user's id on the song service. */
    public static String getUserId(TelephonyManager telephonyManager) {
        String deviceId = null;
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return deviceId == null || deviceId.length() == 0 ? NO_DEVICE_ID : deviceId;
    }

    /** Saves a value in the app's preferences. */
    public static void saveString(String key, String value, Context context) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }
}
