/*
 * Models one junk entry: a type, a size set from outside, an optional package name and a list of
 * file paths that are deleted together. The name comes from the first path's file, and equality
 * compares only paths and size, so items of different type or package still match.
 */
package com.valroren.cleaner.junk.model;

import android.graphics.drawable.Drawable;

import com.valroren.cleaner.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ulric.li.utils.FileUtils;

/**
 * Selection (isSelected) and the installed flag are separate fields. New items start selected and
 * not installed.
 */
public class BaseJunkItem implements JunkItem {
    private int type;
    private long size;
    /**
     * Filled only through addPath, which skips empty strings; getPaths returns this same list, so
     * changes made by callers reach this item.
     */
    private List<String> paths;
    private String packageName;
    private boolean installed;
    private boolean selected;

    public BaseJunkItem(int type) {
        this.selected = true;
        this.paths = new ArrayList();
        this.type = type;
    }

    public BaseJunkItem(int type, String path) {
        this.selected = true;
        this.paths = new ArrayList();
        this.type = type;
        this.addPath(path);
    }

    /**
     * Starts with no paths, unlike the (type, path) constructor, so getName gives "null" until
     * addPath is called.
     */
    public BaseJunkItem(String packageName, int type) {
        this.selected = true;
        this.paths = new ArrayList();
        this.type = type;
        this.packageName = packageName;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    @Override
    public void addPath(String path) {
        if (!StringUtils.isEmpty(path)) {
            this.paths.add(path);
        }

    }

    @Override
    public List<String> getPaths() {
        return this.paths;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getName() {
        // Only the first path is used, and its file must still exist; an empty list, empty first
        // path or missing file all yield the literal text "null", not a null reference.
        if (this.paths.size() > 0) {
            String path = this.paths.get(0);
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    return file.getName();
                }
            }
        }

        return "null";
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean delete() {
        Iterator<String> iterator = this.paths.iterator();

        while (iterator.hasNext()) {
            String path = iterator.next();
            // Each path is passed to FileUtils.delete with false, and the method returns true
            // whatever those calls did.
            FileUtils.delete(path, false);
        }

        return true;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public boolean isInstalled() {
        return this.installed;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JunkItem)) {
            return false;
        } else {
            List<String> ownPaths = this.getPaths();
            JunkItem other = (JunkItem) object;
            // List equality is element by element in order, so the same paths in another order do
            // not match.
            if (ownPaths.equals(other.getPaths()) && this.size == other.getSize()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
