/*
 * Observable source of an app list: loading is started explicitly, items are read back, and a
 * package receiver is registered and unregistered.
 */
package com.valroren.cleaner.d.a.b;

import java.util.List;

import ulric.li.core.intf.CoreObject;
import ulric.li.core.intf.IObservable;

public interface AppListView extends CoreObject, IObservable<AppListListener> {

	public void unregisterPackageReceiver();
	public void startLoading();
	public List<AppItem> getItems();
	void registerPackageReceiver();
}
