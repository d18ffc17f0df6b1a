/*
 * Contract for one app entry: its label, package name, icon and size, plus uninstalling it and
 * showing its details in a given Context.
 */
package com.valroren.cleaner.d.a.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ulric.li.core.intf.IObject;

public interface AppItem extends IObject {

	public String getLabel();
	public String getPackageName();
	public Drawable getIcon();
	public long getSize();
	public boolean uninstall();
	public void showDetails(Context context);
}
