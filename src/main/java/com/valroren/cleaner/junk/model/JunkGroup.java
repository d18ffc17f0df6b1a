/*
 * Defines a typed collection of junk items with total and selected size and count, whose setters
 * let callers adjust the counters directly.
 */
package com.valroren.cleaner.junk.model;

import java.util.List;

public interface JunkGroup {
    List<JunkItem> getItems();

    void addItem(JunkItem item);

    void removeItem(JunkItem item);

    long getSize();

    long getSelectedSize();

    void setSelectedSize(long selectedSize);

    int getSelectedCount();

    void setSelectedCount(int selectedCount);

    void setSize(long size);

    void clear();

    int getType();

    String getTitle();
}
