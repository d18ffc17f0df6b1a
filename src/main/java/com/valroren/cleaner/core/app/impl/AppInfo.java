/*
 * Describes one installed app for lists and detail dialogs, implementing AppItem and Parcelable.
 * The package name, icon and size are stored through setters, while the label, install time and
 * version name are looked up through PackageUtils each time they are read. showDetails opens an
 * AppDetailDialog with these values unless AppUtils reports a quick click. Only the package name,
 * stored label and size travel through a Parcel, so an unparceled copy has no icon or dialog.
 */
package com.valroren.cleaner.core.app.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Formatter;

import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.d.a.b.AppItem;
import com.valroren.cleaner.main.appmanager.AppDetailDialog;
import com.valroren.cleaner.utils.AppUtils;
import com.valroren.cleaner.utils.DateFormatter;

import ulric.li.CoreFactory;
import ulric.li.utils.PackageUtils;

public class AppInfo implements Parcelable, AppItem {
    private String packageName = null;
    private Drawable icon = null;
    private String label = null;
    private String description = null;
    /**
     * AppListManager stores -1 here until it has computed the real size.
     */
    private long size = 0;
    private long cacheSize = 0;
    private AppDetailDialog detailDialog = null;

    public AppInfo() {

    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public String getLabel() {
        // Looks the name up on every call through the application context, so setAppContext must
        // have run first.
        return PackageUtils.getAppName(CleanerApplication.getAppContext(), packageName);
    }

    @Override
    public long getSize() {
        return size;
    }

    public long getInstallTime() {
        // Returns the install time, which showDetails formats as a date.
        return PackageUtils.getInstallTime(CleanerApplication.getAppContext(), packageName);
    }

    @Override
    public boolean uninstall() {
        // Asks the system to uninstall the app. An empty package name reports false and asks
        // nothing. packageName must not be null here.
        return packageName.isEmpty() ? false : PackageUtils.uninstall(CleanerApplication.getAppContext(), packageName);
    }

    @Override
    public void showDetails(Context context) {
        // When AppUtils.isQuickClick reports true, nothing is shown and detailDialog keeps its
        // previous value.
        boolean quickClick = AppUtils.isQuickClick(context);
        if (!quickClick) {
            detailDialog = new AppDetailDialog(context);
            // The dialog gets the icon, label, formatted size, package name, version name and
            // formatted install date, in that order.
            detailDialog.showAppInfo(getIcon(), getLabel(),
                    Formatter.formatFileSize(CoreFactory.getContext(), getSize()),
                    getPackageName(),
                    PackageUtils.getVersionName(CoreFactory.getContext(), getPackageName()),
                    DateFormatter.formatDate(getInstallTime()));
        }
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Rebuilds an AppInfo through the protected Parcel constructor.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    /**
     * Reads must follow the order writeToParcel uses: package name, label, then size.
     */
    protected AppInfo(Parcel in) {
        this.packageName = in.readString();
        this.label = in.readString();
        this.size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(label);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        // Zero marks that no special objects such as file descriptors are in the parcel.
        return 0;
    }
}
