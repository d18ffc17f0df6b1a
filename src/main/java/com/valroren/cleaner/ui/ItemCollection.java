package com.valroren.cleaner.ui;

import ulric.li.base.collection.BaseCollection;

/**
 * forEachItem calls the consumer once per item, in the order getItems() returns them.
 */
public abstract class ItemCollection<T> extends BaseCollection<T> {

    public interface ItemConsumer<T> {
        void accept(T item);
    }

    public void forEachItem(ItemConsumer<T> consumer) {
        for (T item : getItems()) {
            consumer.accept(item);
        }
    }
}
