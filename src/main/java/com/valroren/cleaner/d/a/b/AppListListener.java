package com.valroren.cleaner.d.a.b;

import java.util.List;

public interface AppListListener {
	public void onStart();
	public void onItemsAdded(List<AppItem> newItems, int processedCount);
	public void onFinish();
	public void onItemsRemoved(List<AppItem> removedItems, int processedCount);
}
