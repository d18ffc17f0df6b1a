package com.valroren.cleaner.core.boost;

import java.util.List;

import ulric.li.core.intf.CoreObject;

/**
 * Record of when each feature last ran: 0 clean, 1 boost, 2 cool down, 3 battery.
 */
public interface AppScanner extends CoreObject {
    void record(int type);

    boolean isRecorded(int type);

    List<Integer> getUnclickedTypes();
}
