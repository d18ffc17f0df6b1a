/*
 * Scan entry for one app or process. Its size either comes from a process's memory through setPid
 * or is set directly. Setting the package name also loads the icon and label. Sub-entries collect
 * further processes of the same package. Selection starts true, so a clean acts on each entry
 * unless it is deselected.
 */
package com.valroren.cleaner.d.b.a;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.app.impl.AppInfo;
import com.valroren.cleaner.d.b.b.ScanAppItem;
import com.valroren.cleaner.utils.AppSizeUtils;
import com.valroren.cleaner.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import ulric.li.utils.AppInfoUtils;

public class AppItemModel extends AppInfo implements ScanAppItem {

	private Drawable icon;
	private String label;
	private long   size;
	private boolean selected;
	private int pid;
	private Context context;
	private List<ScanAppItem> subItems;

	public AppItemModel() {
		this.size = 0;
		this.icon = null;
		this.label = null;
		this.context = null;
		this.subItems = null;
		this.selected = true;
		this.context = ulric.li.CoreFactory.getContext();
		initSubItems();
	}

	private void initSubItems() {
		subItems = new ArrayList<>();
	}

	/**
	 * Recomputes size from this pid's process memory, so a later setSize overrides it and a later
	 * setPid replaces it.
	 */
	public void setPid(int pid) {
		this.pid = pid;
		this.size = AppSizeUtils.getProcessMemory(context, this.pid);
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void stop() {
		// With no package name there is nothing to kill, so the ActivityManager call is skipped.
		if (StringUtils.isEmpty(getPackageName())) {
			return;
		}
		((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());
	}

	@Override
	public Drawable getIcon() {
		// Only substitutes the default icon when the lookup in setPackageName left icon null.
		if (icon == null) {
			icon = context.getResources().getDrawable(R.mipmap.icon_default_app);
		}
		return icon;
	}


	@Override
	public String getLabel() {
		// An entry without a label shows its package name instead.
		if (label == null || TextUtils.isEmpty(label)) {
			label = getPackageName();
		}
		return label;
	}

	@Override
	public void setPackageName(String packageName) {
		super.setPackageName(packageName);
		// Icon and label are read once here, not on each getter call.
		this.icon = AppInfoUtils.getAppIcon(context, packageName);
		label = super.getLabel();
	}

	public void addSubItem(ScanAppItem item) {
		// Null sub-items are ignored.
		if (item == null) {
			return;
		}
		subItems.add(item);
	}
}
