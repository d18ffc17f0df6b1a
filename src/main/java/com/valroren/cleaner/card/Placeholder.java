/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valroren.cleaner.card;

public class Placeholder {
}
