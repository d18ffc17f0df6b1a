/*
 * Declares the junk store: groups looked up by type, adding and removing items, total and selected
 * sizes, and cleaning one group or every selected item, with listeners told of added groups,
 * changed groups and whole-data changes.
 */
package com.valroren.cleaner.junk.model;

import java.util.List;

import ulric.li.core.intf.CoreObject;
import ulric.li.core.intf.IObservable;

public interface JunkRepository extends CoreObject, IObservable<JunkRepository.JunkListener> {
    JunkGroup getGroup(int type);

    void addItem(int type, JunkItem item);

    void removeItem(int type, JunkItem item);

    List<JunkGroup> getGroups();

    void clearAll();

    long getTotalSize();

    long getSelectedSize();

    void cleanGroup(int type);

    void cleanSelected();

    public interface JunkListener {
        void onGroupAdded(int type);

        void onGroupChanged(int type);

        void onDataChanged();
    }
}
