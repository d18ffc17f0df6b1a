/*
 * Generic RecyclerView adapter that holds a list of items, inflates each row from the subclass
 * layout for its view type and hands the view to createHolder. It also keeps a select-all flag
 * over items that implement Selectable, and tells registered SelectionObservers whether the list
 * is fully selected or not. Binding is left to subclasses, which can use getItem and
 * itemClickListener.
 */
package com.valroren.cleaner.ui;

import android.database.Observable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SelectionObservable observable = new SelectionObservable();
    private boolean allSelected = false;

    /**
     * Observers are notified from the last registered to the first.
     */
    private class SelectionObservable extends Observable<SelectionObserver> {
        @SuppressWarnings("ConstantConditions")
        synchronized void notifyAllSelected() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onAllSelected();
            }
        }

        @SuppressWarnings("ConstantConditions")
        synchronized void notifyNoneSelected() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onNoneSelected();
            }
        }
    }

    public void registerSelectionObserver(@NonNull SelectionObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterSelectionObserver(@NonNull SelectionObserver observer) {
        observable.unregisterObserver(observer);
    }

    protected abstract @LayoutRes
    int getItemLayoutRes(int type);

    protected abstract VH createHolder(@NonNull View itemView);

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    protected ItemClickListener itemClickListener;
    private List<T> items = null;

    public BaseRecyclerAdapter() {
        items = new ArrayList<>();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Unlike setItems, this sends no change notification, so the new rows appear only after a
     * later notify. A null list is ignored.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * A null collection throws only after the old items have already been cleared.
     */
    public void setItems(Collection<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Work is skipped only when everything is already selected and selectAll is true, so a
     * deselect always runs. Items that are not Selectable are left alone. Observers are notified
     * even when no item changed.
     */
    public void setSelectAll(boolean selectAll) {
        long s = System.currentTimeMillis();
        if (allSelected && selectAll) {
            return;
        }

        for (T it : items) {
            if (it instanceof Selectable) {
                ((Selectable) it).setSelected(selectAll);
            }
        }
        allSelected = selectAll;
        notifyDataSetChanged();

        if (selectAll) {
            observable.notifyAllSelected();
        } else {
            observable.notifyNoneSelected();
        }
    }

    /**
     * Recomputes the flag from the items. For example, three Selectable items with one unselected
     * give onNoneSelected. With no Selectable items at all, the result counts as all selected.
     * Unlike setSelectAll, no adapter notification is sent.
     */
    public void updateSelectAll() {
        boolean allSelected = true;
        for (T it : items) {
            if (it instanceof Selectable) {
                if (!((Selectable) it).isSelected()) {
                    allSelected = false;
                    break;
                }
            }
        }

        if (allSelected) {
            observable.notifyAllSelected();
        } else {
            observable.notifyNoneSelected();
        }
        this.allSelected = allSelected;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(viewType), parent, false);
        return createHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
