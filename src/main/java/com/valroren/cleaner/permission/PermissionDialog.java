package com.valroren.cleaner.permission;

import android.content.Context;

import com.clean.superapp.master.R;

public class PermissionDialog {
    /**
     * Passes singleul and back as false, so the cancel button is always added.
     */
    public static void showDialog(Context context, String title, String msg, String ok, String cancel, boolean cancelable, BoolCallback callback) {
        PermissionDialog.buildDialog(context, title, msg, ok, cancel, false, false, cancelable, callback);
    }

    /**
     * When singleul is true no cancel button is added, so the callback can only ever receive true.
     */
    private static void buildDialog(Context context, String title, String msg, String ok, String cancel, boolean singleul, boolean back, boolean cancelable, BoolCallback callback) {
        com.afollestad.materialdialogs.f.a_2 builder = new com.afollestad.materialdialogs.f.a_2(context);
        builder.a(title);
        builder.b(msg);
        builder.c(ok).a(R.color.black1).a((dialog, which) -> {
            // A null callback is allowed; the dialog is still dismissed either way.
            if (callback != null) {
                callback.onResult(true);
            }
            dialog.dismiss();
        });
        if (!singleul) {
            builder.d(cancel).b(R.color.gray1).b((dialog, which) -> {
                if (callback != null) {
                    callback.onResult(false);
                }
                dialog.dismiss();
            });
        }
        builder.a(cancelable);
        builder.b(back);
        builder.c();
    }
}
