/*
 * Sets up the shared libraries in sequence: the app context; the core, ad and out factories; the
 * JsonUtils factory registrations; the environment channel; the network host and key; logging;
 * icons; and install referrer reporting. Each factory is registered with JsonUtils only after its
 * own init call above. The referrer URL is built through UrlUtils after the host is set.
 */
package com.valroren.cleaner;

import android.app.Application;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.out.config.OutConfig;

import ulric.li.AdFactory;
import ulric.li.CoreFactory;
import ulric.li.logic.alive.InstallReferrerReceiver;
import ulric.li.ui.icon.IconManager;
import ulric.li.utils.AppEnv;
import ulric.li.utils.CryptUtils;
import ulric.li.utils.JsonUtils;
import ulric.li.utils.LogUtils;
import ulric.li.utils.UrlUtils;
import ulric.li.xout.core.XOutFactory;

public class SdkInitializer {
    public static void init(Application application, boolean isMainProcess) {
        CleanerApplication.setAppContext(application);
        CoreFactory.init(application);
        AdFactory.init(application);
        XOutFactory.init(application);
        XOutFactory.setConfig(new OutConfig());

        JsonUtils.addFactory(CleanerApplication.getManager());
        JsonUtils.addFactory(AdFactory.getFactory());
        JsonUtils.addFactory(XOutFactory.getFactory());

        AppEnv.init(application, "GP");

        // 初始化网络请求服务
        UrlUtils.setHost("service.example");
        CryptUtils.setKey("YOUR_SECRET_KEY");

        // When isMainProcess is true, both names are null. A sub-process, whose process name
        // contains ':', gets the named log and crash files.
        String logFile = isMainProcess ? null : "cleaner_log.dat";
        String crashFile = isMainProcess ? null : "cleaner_crash.dat";

        // The two paths are statistics and crash upload endpoints. The two file names are the
        // per-process values chosen just above.
        LogUtils.init(true, false,
                "/api/v3/statistics_log/cleaner_android",
                "/api/v3/crash_log/cleaner_android",
                logFile, crashFile, null);

        IconManager.init(application, R.mipmap.icon_default);

        // 统计Referrer
        InstallReferrerReceiver.init(application, UrlUtils.getUrl("/api/v3/referrer/cleaner_android"));
    }
}
