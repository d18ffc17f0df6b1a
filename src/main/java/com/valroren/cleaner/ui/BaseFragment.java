package com.valroren.cleaner.ui;

/**
 * Abstract base that adds nothing of its own to its superclass.
 */
public abstract class BaseFragment extends android.support.v4.app.Fragment {

    /**
     * Kept public and without arguments so the class can be created without parameters.
     */
    public BaseFragment() {
        // Required empty public constructor
    }

}
