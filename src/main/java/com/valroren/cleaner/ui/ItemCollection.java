package com.valroren.cleaner.ui;

import ulric.li.core.impl.ListenerManager;

/**
 * forEachItem calls the consumer once per item, in the order getListeners() returns them.
 */
public abstract class ItemCollection<T> extends ListenerManager<T> {

    public interface ItemConsumer<T> {
        void accept(T item);
    }

    public void forEachItem(ItemConsumer<T> consumer) {
        for (T item : getListeners()) {
            consumer.accept(item);
        }
    }
}
