/*
 * Holds a named option and whether it is checked; it starts unchecked, and toString prints its
 * name, description and checked flag.
 */
package com.valroren.cleaner.model;

public class OptimizeItem {
    private String name;
    private String description;
    private boolean checked;

    public OptimizeItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * For name "x" left unchecked this prints Optimize{name='x', des='null', isChecked=false}.
     */
    @Override
    public String toString() {
        return "Optimize{" +
                "name='" + name + '\'' +
                ", des='" + description + '\'' +
                ", isChecked=" + checked +
                '}';
    }
}
