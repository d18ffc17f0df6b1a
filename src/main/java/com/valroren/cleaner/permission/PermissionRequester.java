package com.valroren.cleaner.permission;

import android.content.Context;

import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.d_2;

import java.util.List;

/**
 * Builds one permission request per instance; the settings dialog is shown through its own
 * handler.
 */
public class PermissionRequester {
    private Context context;
    private d_2<List<String>> rationale;
    private SettingsRedirectHandler settingsHandler;

    private PermissionRequester(Context context) {
        this.context = context;
        this.rationale = new RationaleHandler();
        this.settingsHandler = new SettingsRedirectHandler(context);
    }

    public static PermissionRequester create(Context context) {
        return new PermissionRequester(context);
    }

    public void requestPermissions(String[] permissions, final PermissionResultListener listener) {
        // The constructor always sets rationale and settingsHandler, so in practice only a null
        // context returns early, and then the listener is never called.
        if (this.context == null || this.rationale == null || this.settingsHandler == null) {
            return;
        }
        b_2.a(this.context)
                .a()
                .a(permissions)
                .a(new com.yanzhenjie.permission.a_2<List<String>>() {
                    @Override
                    public void a(List<String> permissions) {
                        // Only this callback reaches the listener; the second callback never
                        // notifies it.
                        if (listener != null) {
                            listener.onPermissions(permissions);
                        }
                    }
                })
                .b(new com.yanzhenjie.permission.a_2<List<String>>() {
                    @Override
                    public void a(List<String> data) {
                        // The settings dialog appears only when b_2.a(context, data) holds;
                        // otherwise this callback does nothing.
                        if (b_2.a(context, data)) {
                            settingsHandler.showSettingsDialog(data);
                        }
                    }
                })
                .C_();
    }

    /**
     * Both storage permissions go in one request, and PermissionNames maps them to a single label.
     */
    public static void requestStorage(Context context, PermissionResultListener listener) {
        create(context).requestPermissions(new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        }, listener);
    }

    public interface PermissionResultListener {
        void onPermissions(List<String> permissions);
    }
}
