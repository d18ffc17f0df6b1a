/*
 * Shows a dialog naming the permission groups the user has blocked. Confirming calls execute() on
 * AndPermission's settings service, and cancelling calls its cancel(). The only state is the
 * Context given at construction.
 */
package com.valroren.cleaner.permission;

import android.content.Context;

import com.clean.superapp.master.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * 当用户已拒绝某个权限并勾选了“不再询问”单选框时，弹框提示用户。
 */

public final class SettingsRedirectHandler {

    private Context context;

    /**
     * Package-private, so only classes in this package, such as PermissionRequester, can create
     * it.
     */
    SettingsRedirectHandler(Context context) {
        this.context = context;
    }

    /**
     * Show dialog to redirect setting.
     *
     * @param permissions The list of permissions of the developer's request.
     */
    public void showSettingsDialog(List<String> permissions) {
        if (this.context == null) {
            return;
        }
        // The SettingService is fetched before the dialog opens so the button callback can use it
        // later.
        final SettingService executor = AndPermission.permissionSetting(this.context);
        List<String> labels = PermissionNames.toPermissionLabels(context,  permissions);
        String text = context.getResources().getString(R.string.permission_ask) + "\n";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labels.size();i++) {
            // Labels are joined with the full-width comma "，", unlike the ASCII comma in
            // RationaleHandler, so [A, B] gives "A，B".
            if (i!=labels.size()-1) {
                sb.append(labels.get(i)).append("，");
            } else {
                sb.append(labels.get(i));
            }
        }
        // The labels are followed by a newline and the second prompt line from
        // permission_ask_setting2.
        sb.append("\n");
        sb.append(context.getResources().getString(R.string.permission_ask_setting2));
        text +=sb.toString();
        // The positive button uses the R.string.setting label; true calls executor.execute(), false
        // calls executor.cancel().
        PermissionDialog.showDialog(context,
                context.getResources().getString(R.string.permission_request_dialog_title),
                text, context.getResources().getString(R.string.setting), context.getResources().getString(R.string.cancel), false, (res) -> {
                    if(res) {
                        executor.execute();
                    } else {
                        executor.cancel();
                    }
                });
    }
}
