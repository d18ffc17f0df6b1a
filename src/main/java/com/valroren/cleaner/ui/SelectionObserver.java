/*
 * BaseRecyclerAdapter callbacks; onNoneSelected also fires when only some items are selected.
 */
package com.valroren.cleaner.ui;

public interface SelectionObserver {

    void onAllSelected();

    void onNoneSelected();
}
