/*
 * Builds and shows the exit confirmation. Each button hands the dialog to its own
 * DialogClickListener, and the dismiss listener also hears when the dialog goes away.
 */
package common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Asks whether to leave the app, with one button for each answer.
 */
public class DialogHelper {

    /**
     * With cancelable false, Back and taps outside the dialog do not close it, so only the two
     * buttons can.
     */
    public static void show(Activity activity, boolean cancelable, final DialogClickListener confirmListener,
                              final DialogClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Exit the app?")
                .setCancelable(cancelable)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The DialogInterface that AlertDialog passes is the dialog itself, so the
                        // cast holds. AlertDialog dismisses itself after the listener returns, so
                        // the dismiss listener also runs after either choice.
                        confirmListener.onClick((Dialog) dialog);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelListener.onClick((Dialog) dialog);
                    }
                })
                .setOnDismissListener(dismissListener)
                .create();
        dialog.show();
    }
}
