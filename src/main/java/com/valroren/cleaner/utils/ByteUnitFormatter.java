/*
 * Turns a byte count into a short number and a unit, returned as {size, unit}, with fewer decimals
 * the larger the number.
 */
package com.valroren.cleaner.utils;

import java.util.Locale;

public class ByteUnitFormatter {

    public static String[] formatBytes(long rawbytes) {
        String unit = "B";

        float bytes = rawbytes;
        // Each step divides the result of the one before, moving up one unit when it passes 900,
        // 900, 990 or 999 in turn. Example: 950 bytes becomes about 0.93 KB, so the result is
        // {"0.93", "KB"}.
        if (bytes > 900) {
            bytes /= 1024;
            unit = "KB";
        }
        if (bytes > 900) {
            bytes /= 1024;
            unit = "MB";
        }
        if (bytes > 990) {
            bytes /= 1024;
            unit = "GB";
        }
        if (bytes > 999) {
            bytes /= 1024;
            unit = "TB";
        }

        String size;
        // Below 10 gets two decimals, below 100 one, else none; so 5.5 gives 5.50, 55.5 gives
        // 55.5, and 555.5 gives 556.
        if (bytes < 10) {
            //2 digits after the point
            if(Float.compare(bytes,0)==0){
                //to prevent the situation : 0.00B
                size="0";
            }else{
                size = String.format(Locale.US, "%.2f", bytes);
            }
        } else if (bytes < 100) {
            //1 digit after the point
            size = String.format(Locale.US, "%.1f", bytes);
        } else {
            //no digits after the point
            size = String.format(Locale.US, "%.0f", bytes);
        }
        return new String[]{size, unit};
    }

}
