/*
 * Entry point of the application. It starts AliveManager, works out whether the current process is
 * the main one, runs SdkInitializer with that flag and then resolves a two-letter country code.
 * Only the main process may fetch the code over the network, and only it runs MainProcessHelper.
 * Other processes flush buffered logs at once. The resolved code is written both as a common log
 * parameter and into AppEnv.
 */
package com.valroren.cleaner;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ulric.li.CoreFactory;
import ulric.li.logic.alive.AliveManager;
import ulric.li.net.http.HttpClient;
import ulric.li.net.http.HttpListener;
import ulric.li.net.http.HttpResult;
import ulric.li.utils.AppEnv;
import ulric.li.utils.JsonUtils;
import ulric.li.utils.LogUtils;
import ulric.li.utils.MainProcessHelper;
import ulric.li.utils.ProcessUtils;
import ulric.li.utils.UrlUtils;

public class XApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AliveManager.start();

        // Sub-processes carry a ":" suffix in their process name
        boolean isMainProcess = !ProcessUtils.getProcessName(this).contains(":");
        SdkInitializer.init(this, isMainProcess);
        loadCountryCode(isMainProcess);

        if (isMainProcess) {
            MainProcessHelper.init(this);
        } else {
            LogUtils.flush();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * allowNet receives the main-process flag, so sub-processes resolve the code only from AppEnv
     * or the saved preference.
     */
    private void loadCountryCode(boolean allowNet) {
        fetchCountryCode(allowNet);
    }

    /**
     * The lookup tries AppEnv's code first, if it has exactly two characters, and otherwise the
     * saved preference. For example, "USA" from AppEnv fails the length check and falls through to
     * preferences. The network is queried only when the saved value is empty and allowNet is true.
     * That path returns early and sets the code later, from the callback.
     */
    private void fetchCountryCode(boolean allowNet) {
        String code = AppEnv.getCountryCode();
        if (TextUtils.isEmpty(code) || code.length() != 2) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            code = sp.getString("country_code", "");

            if (TextUtils.isEmpty(code) && code.length() != 2 && allowNet) {
                HttpClient net = CoreFactory.getFactory().createInstance(HttpClient.class);
                net.request(UrlUtils.getUrl("/api/v3/country/"), null, null, null, new HttpListener() {
                    @Override
                    public void onResponse(String url, Map<String, String> form, Object response, HttpResult state) {
                        // A failed or empty response leaves the code unset for this run.
                        if (state == null || !state.isSuccess() || state.getData() == null) {
                            return;
                        }

                        // resultCode stays -1 when parsing throws, so json is only read below
                        // after a successful parse.
                        int resultCode = -1;
                        JSONObject json = null;
                        try {
                            json = new JSONObject(new String(state.getData()));
                            resultCode = JsonUtils.getInt(json, "code", -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String countryCode = null;
                        if (1 == resultCode) {
                            try {
                                countryCode = json.getString("country_code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (!TextUtils.isEmpty(countryCode)) {
                            // Saving the code lets later launches find it in preferences and skip
                            // the request.
                            sp.edit().putString("country_code", countryCode).apply();
                            LogUtils.putCommonParam("country_code", countryCode);
                            AppEnv.setCountryCode(countryCode);
                        }
                    }
                });

                return;
            }
        }

        // This is reached with the AppEnv code, or with the saved value when no request was made.
        // That saved value may be empty.
        LogUtils.putCommonParam("country_code", code);
        AppEnv.setCountryCode(code);
    }
}
