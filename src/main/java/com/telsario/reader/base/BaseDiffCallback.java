/*
 * Holds the old and new lists for DiffUtil callbacks and reports their sizes, treating a null list
 * as empty.
 */
package com.telsario.reader.base;

import android.support.v7.util.DiffUtil;

import java.util.List;

public abstract class BaseDiffCallback<T> extends DiffUtil.Callback{
    protected List<T> oldList;
    protected List<T> newList;

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();

    }
}
