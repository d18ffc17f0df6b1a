/*
 * App entry whose icon is looked up from the PackageManager by package name on each call, with a
 * bundled drawable as fallback.
 */
package com.valroren.cleaner.d.c;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.app.impl.AppInfo;

public class InstalledAppItem extends AppInfo implements CleanItem {

    @Override
    public Drawable getIcon() {
        Context context = CleanerApplication.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            Drawable drawable = packageManager.getApplicationIcon(getPackageName());
            if (drawable != null) {
                return drawable;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context.getDrawable(R.drawable.ic_launcher_background);
    }
}
