package com.valroren.cleaner.d.c;

/**
 * Adapter of CleanTask.ItemClickListener for callers that only need the end of the scan.
 */
public abstract class ScanListener implements CleanTask.ItemClickListener {
    @Override
    public void onItemReceived(InstalledAppItem item) {
    }
}
