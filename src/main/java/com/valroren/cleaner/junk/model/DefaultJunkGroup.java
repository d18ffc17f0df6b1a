/*
 * Keeps the junk items of one type with running totals for all items and for selected ones,
 * changed step by step by addItem and removeItem and overwritten by the setters. Selection is read
 * only when an item is added or removed, so a later selection change reaches the totals only
 * through setSelectedSize and setSelectedCount.
 */
package com.valroren.cleaner.junk.model;

import com.valroren.cleaner.appinfo.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultJunkGroup implements JunkGroup {
    private long size;
    protected List<JunkItem> items;
    private long selectedSize;
    private int selectedCount;
    private int type;

    public DefaultJunkGroup(int type) {
        this.items = new ArrayList();
        this.selectedSize = 0L;
        this.selectedCount = 0;
        this.type = type;
    }

    @Override
    public List<JunkItem> getItems() {
        return this.items;
    }

    /**
     * Example: adding a selected item of size 100 to an empty group gives size 100, selectedSize
     * 100 and selectedCount 1; an unselected item raises only size.
     */
    @Override
    public void addItem(JunkItem item) {
        this.items.add(item);
        if (item.isSelected()) {
            this.selectedSize += item.getSize();
            ++this.selectedCount;
        }

        this.size += item.getSize();
    }

    @Override
    public void removeItem(JunkItem item) {

        if (item == null) {
            return ;
        }
        // The totals are reduced even if the item was not in the list.
        this.items.remove(item);
        this.size -= item.getSize();
        if (item.isSelected()) {
            --this.selectedCount;
            this.selectedSize -= item.getSize();
        }

    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public long getSelectedSize() {
        // A stored value below zero, as after subtracting past zero, is reported as 0.
        if (this.selectedSize < 0L) {
            return 0L;
        }

        return this.selectedSize;
    }

    @Override
    public void setSelectedSize(long selectedSize) {
        this.selectedSize = selectedSize;
    }

    @Override
    public int getSelectedCount() {
        return this.selectedCount;
    }

    @Override
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void clear() {
        this.items.clear();
        this.selectedCount = 0;
        this.selectedSize = 0L;
        this.size = 0L;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public String getTitle() {
        return AppUtils.getFileTypeName(this.getType());
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else {
            if (object instanceof JunkGroup) {
                JunkGroup other = (JunkGroup) object;
                // Two groups are equal when their types match, whatever items they hold.
                return this.getType() == other.getType();
            } else {
                return super.equals(object);
            }
        }
    }
}
