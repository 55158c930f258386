/*
 * Reports whether the active network is connected.
 */
package util.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtil {
    /** Whether the device has a connected network. */
    public static boolean isOnline(TelephonyManager telephonyManager, ConnectivityManager connectivityManager) {
        // Returns null when there is no active network, which counts as offline.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
