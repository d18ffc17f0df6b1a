/*
 * Single start action for the cool-down feature, with no result.
 */
package com.valroren.cleaner.core.cooldown.intf;

import ulric.li.core.intf.CoreObject;

public interface CooldownTask extends CoreObject {
    void start();
}
