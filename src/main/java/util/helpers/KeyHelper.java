package util.helpers;

import android.content.Context;

import app.promo.Md5Util;

public final class KeyHelper {
    /** The key the app sends with its song service calls: the MD5 of its package name. */
    public static String getApiKey(Context context) {
        return Md5Util.md5(context.getPackageName());
    }
}
