package com.valroren.cleaner.junk.model;

import android.graphics.drawable.Drawable;

/**
 * Adds a settable icon and name. The checked flag lives in its own field, which isChecked below
 * reads.
 */
public class AppJunkItem extends BaseJunkItem {
    private Drawable icon;
    private boolean checked2;
    private String name;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked2 = checked;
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
    public boolean isChecked() {
        return this.checked2;
    }
}
