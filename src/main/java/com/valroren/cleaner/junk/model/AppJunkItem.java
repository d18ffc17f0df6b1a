package com.valroren.cleaner.junk.model;

import android.graphics.drawable.Drawable;

/**
 * Adds a settable icon and name. The installed flag lives in its own field, which isInstalled
 * below reads.
 */
public class AppJunkItem extends BaseJunkItem {
    private Drawable icon;
    private boolean installed;
    private String name;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AppJunkItem(int type, String path) {
        super(type, path);
    }

    @Override
    public Drawable getIcon() {
        return this.icon;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isInstalled() {
        return this.installed;
    }
}
