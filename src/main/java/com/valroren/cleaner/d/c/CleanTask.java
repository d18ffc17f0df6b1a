package com.valroren.cleaner.d.c;

import ulric.li.core.intf.CoreObject;
import ulric.li.core.intf.IObservable;

/**
 * The junk scan. Results go to the JunkRepository; listeners hear when the scan ends.
 */
public interface CleanTask extends CoreObject, IObservable<CleanTask.ItemClickListener> {
    boolean isScanning();

    void startScan();

    void cancelScan();

    interface ItemClickListener {
        void onScanFinished();

        void onItemReceived(InstalledAppItem item);
    }
}
