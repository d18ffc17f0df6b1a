/*
 * Defines one selectable junk entry with paths, size, type, optional package name and icon, and a
 * delete that removes its files.
 */
package com.valroren.cleaner.junk.model;

import android.graphics.drawable.Drawable;

import com.valroren.cleaner.ui.Selectable;

import java.util.List;

public interface JunkItem extends Selectable {
    void setSize(long size);

    Drawable getIcon();

    void addPath(String path);

    String getName();

    boolean isInstalled();

    List<String> getPaths();

    long getSize();

    String getPackageName();

    boolean delete();

    int getType();
}
