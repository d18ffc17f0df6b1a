/*
 * Marker interface with no members, so implementers owe no methods.
 */
package com.valroren.cleaner.d.c;

public interface CleanItem {
}
