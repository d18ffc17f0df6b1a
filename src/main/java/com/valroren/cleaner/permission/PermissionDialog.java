/*
 * Builds and shows a MaterialDialog with a title, a message and OK/Cancel buttons. Each button
 * press becomes a BoolCallback result: true for the positive button, false for the negative one.
 */
package com.valroren.cleaner.permission;

import android.content.Context;

import com.clean.superapp.master.R;

public class PermissionDialog {
    /**
     * Passes singleButton and canceledOnTouchOutside as false, so the cancel button is always added.
     */
    public static void showDialog(Context context, String title, String msg, String ok, String cancel, boolean cancelable, BoolCallback callback) {
        PermissionDialog.buildDialog(context, title, msg, ok, cancel, false, false, cancelable, callback);
    }

    /**
     * When singleButton is true no cancel button is added, so the callback can only ever receive true.
     */
    private static void buildDialog(Context context, String title, String msg, String ok, String cancel, boolean singleButton, boolean canceledOnTouchOutside, boolean cancelable, BoolCallback callback) {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(msg);
        // The callback runs before dismiss, and a null callback just closes the dialog.
        builder.positiveText(ok).positiveColorRes(R.color.black1).onPositive((dialog, which) -> {
            if (callback != null) {
                callback.onResult(true);
            }
            dialog.dismiss();
        });
        if (!singleButton) {
            builder.negativeText(cancel).negativeColorRes(R.color.gray1).onNegative((dialog, which) -> {
                if (callback != null) {
                    callback.onResult(false);
                }
                dialog.dismiss();
            });
        }
        // With cancelable true, a back-key close goes through neither button handler, so the
        // callback receives no result for that close.
        builder.cancelable(cancelable);
        builder.canceledOnTouchOutside(canceledOnTouchOutside);
        builder.show();
    }
}
