/*
 * Contract for BaseActivity: getLayoutId gives the content layout, and initViews runs after
 * binding.
 */
package com.valroren.cleaner.ui;

public interface LayoutProvider {
    int getLayoutId();

    void initViews();
}
