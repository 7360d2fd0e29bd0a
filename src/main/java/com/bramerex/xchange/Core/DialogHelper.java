/*
 * Builds Android alert dialogs whose only button is OK, and checks a service answer. The builders
 * return the dialog unshown, so the caller must call show(). checkDone is the one method that
 * shows its dialog itself.
 */
package com.bramerex.xchange.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bramerex.xchange.ReqResData.NetworkResponse;

/**
 * Dialogs with a single OK button.
 */
public class DialogHelper {
    public static AlertDialog getOkayBtnDialog(Context context, String title, String message) {
        // A null listener still lets the button close the dialog, because AlertDialog dismisses on
        // a button press by default.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create();
    }

    public static AlertDialog getOkayBtnDialog(Context context, String message) {
        // A null title gives a dialog with no title bar.
        return getOkayBtnDialog(context, null, message);
    }

    /**
     * @param onOkay run when OK is pressed.
     */
    public static AlertDialog getOkayBtnDialog(Context context, String message, final Runnable onOkay) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOkay.run();
                    }
                })
                .create();
    }

    /**
     * True for an answer with status 101 (done); otherwise shows why not: "NO network" when no
     * answer came or it could not be read, else the service's message.
     */
    public static boolean checkDone(Context context, NetworkResponse response) {
        if (response.isSuccessful() && response.status == 101)
            return true;
        // An unreachable or unreadable answer is never successful, so its own failure message is
        // replaced by "NO network". A read answer whose status is not 101 shows the service's
        // message instead.
        getOkayBtnDialog(context, response.isSuccessful() ? response.message : "NO network").show();
        return false;
    }
}
