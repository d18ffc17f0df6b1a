/*
 * Single-method callback carrying a yes/no answer, used by the permission dialogs to report which
 * button was pressed.
 */
package com.valroren.cleaner.permission;

public interface BoolCallback {
    void onResult(boolean res);
}
