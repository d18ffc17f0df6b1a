/*
 * App entry type requested from the manager when the app scan builds its entries.
 */
package com.valroren.cleaner.d.b.b;

import com.valroren.cleaner.d.a.b.AppItem;

import ulric.li.core.intf.IObject;

public interface ScanAppItem extends AppItem, IObject {}
