/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone using one shared
 * SimpleDateFormat, and returns an empty string for 0.
 */
package com.valroren.cleaner.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    private static SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static String formatDate(long timeMills){
        if(timeMills==0){
            return "";
        }
        return format.format(new Date(timeMills));
    }
}
