/*
 * Callbacks for an app list: the initial load, the finish, and batches added or removed at a
 * position.
 */
package com.valroren.cleaner.d.a.b;

import java.util.List;

public interface AppListListener {
	public void onAppsLoaded();
	public void onItemsAdded(List<AppItem> apps, int position);
	public void onFinish();
	public void onItemsRemoved(List<AppItem> apps, int position);
}
