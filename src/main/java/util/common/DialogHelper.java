package util.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogHelper {
    /** Asks to confirm: okListener runs on okText, cancelText only closes the dialog. */
    public static void showConfirm(Activity activity, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, null).show();
    }
}
