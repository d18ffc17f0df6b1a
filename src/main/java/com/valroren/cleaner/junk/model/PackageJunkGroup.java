package com.valroren.cleaner.junk.model;

import android.text.TextUtils;

import java.util.Iterator;

public class PackageJunkGroup extends DefaultJunkGroup {
    public PackageJunkGroup(int type) {
        super(type);
    }

    @Override
    public void addItem(JunkItem item) {
        String packageName = item.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Items of an already listed package are merged into the existing entry
        boolean found = false;
        Iterator<JunkItem> iterator = this.items.iterator();

        while (iterator.hasNext()) {
            JunkItem existing = iterator.next();
            if (TextUtils.equals(existing.getPackageName(), packageName)) {
                // Only the incoming item's first path is merged, so it must have at least one
                // path.
                existing.addPath(item.getPaths().get(0));
                existing.setSize(existing.getSize() + item.getSize());
                found = true;
            }
        }

        if (!found) {
            this.items.add(item);
        }

        // Totals grow by the full incoming size whether the item was merged or added. The selected
        // count grows per new entry, not per merged call.
        this.setSize(this.getSize() + item.getSize());
        if (item.isSelected()) {
            this.setSelectedSize(this.getSelectedSize() + item.getSize());
            this.setSelectedCount(this.getSelectedCount() + (found ? 0 : 1));
        }

    }
}
