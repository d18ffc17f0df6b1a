/*
 * Selection flag that BaseRecyclerAdapter sets and reads for select-all tracking.
 */
package com.valroren.cleaner.ui;

public interface Selectable {
    boolean isSelected();
    void setSelected(boolean selected);
}
