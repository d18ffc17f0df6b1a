/*
 * Implements AndPermission's Rationale by listing the requested permission groups in a
 * confirmation dialog, then continuing or cancelling the pending request according to the button
 * pressed.
 */
package com.valroren.cleaner.permission;

import android.content.Context;

import com.clean.superapp.master.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 显示请求权限前的Rationale的处理类。
 */

public final class RationaleHandler implements Rationale<List<String>> {

    @Override public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permissions collapse to group labels first, so five SMS permissions show as one word.
        List<String> labels = PermissionNames.toPermissionLabels(context,  permissions);
        String text = context.getResources().getString(R.string.permission_ask) + "\n";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labels.size();i++) {
            // A comma follows every label but the last: labels [A, B, C] yield "A,B,C", and a
            // single label gets no comma.
            if (i!=labels.size()-1) {
                sb.append(labels.get(i)).append(",");
            } else {
                sb.append(labels.get(i));
            }
        }
        // With no recognised labels, the text is just the prompt and a trailing newline.
        text += sb.toString();
        // Not cancelable, so every answer comes through the buttons: OK calls executor.execute(), Cancel
        // calls executor.cancel().
        PermissionDialog.showDialog(context,
                context.getResources().getString(R.string.permission_request_dialog_title),
                text, context.getResources().getString(R.string.ok), context.getResources().getString(R.string.cancel), false, (res) -> {
            if(res) {
                executor.execute();
            } else {
                executor.cancel();
            }
        });
    }
}
