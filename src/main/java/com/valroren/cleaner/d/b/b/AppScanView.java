/*
 * Observable app scanner: a scan reports items, a clean stops the selected ones, and the cancel
 * flag halts a scan loop.
 */
package com.valroren.cleaner.d.b.b;

import android.content.Context;

import ulric.li.core.intf.CoreObject;
import ulric.li.core.intf.IObservable;

public interface AppScanView extends CoreObject, IObservable<AppScanListener> {
	public void startScan();
	public void setContext(Context context);
	public void setCancelled(boolean cancelled);
	public void startClean();
}
