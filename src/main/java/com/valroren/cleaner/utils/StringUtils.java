package com.valroren.cleaner.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Never null: a null text gives "".
     */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }
}
