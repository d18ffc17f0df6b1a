/*
 * Holds junk groups keyed by type and reports changes to registered JunkListeners. Items go into
 * the group for the given type, and sizes are summed across groups. Cleaning is handed to the
 * TaskManager: onRun subtracts each selected item from its group's counters, deletes its files and
 * drops it from the list, onMessage reports per-item changes, and onComplete sends the closing
 * notification.
 */
package com.valroren.cleaner.junk.model;

import android.os.Message;
import android.util.SparseArray;

import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.appinfo.AppUtils;
import com.valroren.cleaner.ui.ItemCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ulric.li.CoreFactory;
import ulric.li.core.intf.TaskCallback;
import ulric.li.core.intf.TaskManager;

public class JunkManager extends ItemCollection<JunkRepository.JunkListener> implements JunkRepository {
    /**
     * Keys 0 to 6 exist from construction; other keys appear only when addItem meets a new type.
     */
    private SparseArray<JunkGroup> groups = new SparseArray<>();
    private final TaskManager taskQueue;

    public JunkManager() {
        for (int n = 0; n < 7; ++n) {
            groups.put(n, new DefaultJunkGroup(n));
        }
        // Replaces the plain group at key 3 with a PackageJunkGroup, which merges items that share
        // a package name.
        groups.put(3, new PackageJunkGroup(3));
        this.taskQueue = CoreFactory.getInstance().createInstance(TaskManager.class);
    }

    @Override
    public JunkGroup getGroup(int type) {
        return this.groups.get(type);
    }

    @Override
    public void addItem(int type, JunkItem item) {
        JunkGroup junkGroup = getGroup(type);
        // For an unknown type a DefaultJunkGroup is created already holding the item, and
        // listeners get onGroupAdded instead of onGroupChanged.
        if (junkGroup == null) {
            JunkGroup newGroup = new DefaultJunkGroup(type);
            newGroup.addItem(item);
            groups.put(type , newGroup);
            forEachItem((listener) -> listener.onGroupAdded(type));
        } else {
            junkGroup.addItem(item);
            forEachItem((listener) -> listener.onGroupChanged(type));
        }

    }

    @Override
    public void removeItem(int type, JunkItem item) {
        JunkGroup group = getGroup(type);
        if (group != null && item != null) {
            group.removeItem(item);
        }
        // Listeners hear of a change even when the group or item is null and nothing was removed.
        forEachItem((listener) -> listener.onGroupChanged(type));
    }

    @Override
    public List<JunkGroup> getGroups() {
        // A new list in ascending key order, so adding or removing entries in it leaves the stored
        // groups as they are.
        List list = new ArrayList();

        for (int i = 0; i < this.groups.size(); ++i) {
            list.add(this.groups.get(this.groups.keyAt(i)));
        }

        return list;
    }

    @Override
    public void clearAll() {
        // Empties every group but notifies no listener.
        for (int i = 0; i < this.groups.size(); ++i) {
            this.groups.valueAt(i).clear();
        }

    }

    @Override
    public long getTotalSize() {
        long total = 0L;

        for (int i = 0; i < this.groups.size(); ++i) {
            total += this.groups.valueAt(i).getSize();
        }

        // A negative sum, from counters pushed below zero, is reported as 0.
        if (total < 0L) {
            return 0L;
        }

        return total;
    }

    @Override
    public long getSelectedSize() {
        long total = 0L;

        for (int i = 0; i < this.groups.size(); ++i) {
            total += this.groups.valueAt(i).getSelectedSize();
        }

        return total;
    }

    @Override
    public void cleanGroup(int type) {
        this.taskQueue.run(new TaskCallback() {
            @Override
            public void onRun() {
                JunkGroup group = JunkManager.this.getGroup(type);
                Iterator<JunkItem> iterator = group.getItems().iterator();

                while (iterator.hasNext()) {
                    JunkItem item = iterator.next();
                    if (item.isSelected()) {
                        // Example: a group of size 500 whose selected items are 100 and 200 ends
                        // the loop with size 200, selectedSize 0 and selectedCount 0.
                        group.setSize(group.getSize() - item.getSize());
                        group.setSelectedSize(group.getSelectedSize() - item.getSize());
                        group.setSelectedCount(group.getSelectedCount() - 1);
                        item.delete();
                        // Removal goes through the iterator, since removing from the list directly
                        // while iterating would throw ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }

            @Override
            public void onComplete() {
                JunkManager.this.forEachItem((listener) -> listener.onGroupChanged(type));
            }

            @Override
            public void onMessage(Message message) {
            }
        });
    }

    @Override
    public void cleanSelected() {
        this.taskQueue.run(new TaskCallback() {
            @Override
            public void onRun() {
                AppUtils.freeStorage(CleanerApplication.getAppContext());
                for (JunkGroup group : JunkManager.this.getGroups()) {
                    Iterator<JunkItem> iterator = group.getItems().iterator();
                    while (iterator.hasNext()) {
                        JunkItem item = iterator.next();
                        // Items whose own type is 0 stay in place even when selected, and the test
                        // uses the item's type, not the group's key.
                        if (item.getType() == 0 || !item.isSelected()) {
                            continue;
                        }
                        group.setSize(group.getSize() - item.getSize());
                        group.setSelectedSize(group.getSelectedSize() - item.getSize());
                        group.setSelectedCount(group.getSelectedCount() - 1);
                        // Notify listeners of the changed group type on completion of each item
                        Message message = Message.obtain();
                        // Carries the item's type, which onMessage passes on to onGroupChanged.
                        message.what = item.getType();
                        JunkManager.this.taskQueue.sendMessage(this, message);
                        iterator.remove();
                        item.delete();
                    }
                }
            }

            @Override
            public void onComplete() {
                // One onDataChanged after all groups, on top of the per-item onGroupChanged calls.
                JunkManager.this.forEachItem(JunkRepository.JunkListener::onDataChanged);
            }

            @Override
            public void onMessage(Message message) {
                JunkManager.this.forEachItem((listener) -> {
                    listener.onGroupChanged(message.what);
                });
            }
        });
    }
}
