package com.valroren.cleaner.core.config.intf;

import ulric.li.core.intf.IJsonParse;
import ulric.li.core.intf.IObject;

/**
 * The protect setting of one scene: how long a feature counts as done after it ran.
 */
public interface ScanTask extends IObject, IJsonParse {
    long getProtectTime();
}
