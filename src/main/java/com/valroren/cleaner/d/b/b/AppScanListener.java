/*
 * Callbacks from the app scan and clean: each found item, clean progress by index, and both
 * finishes.
 */
package com.valroren.cleaner.d.b.b;

import com.valroren.cleaner.d.b.a.AppItemModel;

public interface AppScanListener {
	public void onScanFinished();
	public void onProgress(int position);
	public void onItemFound(AppItemModel item);
	public void onCleanFinished();
}
