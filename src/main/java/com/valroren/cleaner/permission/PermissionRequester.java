/*
 * Wraps AndPermission's runtime request flow. A request uses RationaleHandler when the library
 * asks for a rationale and forwards granted permissions to a listener. On denial it opens
 * SettingsRedirectHandler's dialog only for permissions the user has denied permanently. The
 * listener is never told about denials.
 */
package com.valroren.cleaner.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

public class PermissionRequester {
    private Context context;
    private Rationale<List<String>> rationale;
    private SettingsRedirectHandler settingsHandler;

    /**
     * Both handlers are built here, so after create only context can be null in the guard below.
     */
    private PermissionRequester(Context context) {
        this.context = context;
        this.rationale = new RationaleHandler();
        this.settingsHandler = new SettingsRedirectHandler(context);
    }

    public static PermissionRequester create(Context context) {
        return new PermissionRequester(context);
    }

    public void requestPermissions(String[] permissions, final PermissionResultListener listener) {
        if (this.context == null || this.rationale == null || this.settingsHandler == null) {
            // A null context makes the request a silent no-op, with no listener call.
            return;
        }
        AndPermission.with(this.context)
                .runtime()
                .permission(permissions)
                .rationale(this.rationale)
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Only the granted permissions are passed on, and a null listener is
                        // skipped.
                        if (listener != null) {
                            listener.onPermissions(permissions);
                        }
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The settings dialog appears only when AndPermission.hasAlwaysDeniedPermission(context, data) holds;
                        // otherwise this callback does nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                            settingsHandler.showSettingsDialog(data);
                        }
                    }
                })
                .start();
    }

    public static void requestStorage(Context context, PermissionResultListener listener) {
        // Each call builds a fresh requester for the two storage permissions, which both map to
        // the one storage label in the dialogs.
        create(context).requestPermissions(new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        }, listener);
    }

    public interface PermissionResultListener {
        void onPermissions(List<String> permissions);
    }
}
