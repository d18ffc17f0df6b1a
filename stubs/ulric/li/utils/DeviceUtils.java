// Stand-in for the maker's SDK device helper (not served anywhere): CPU temperature in tenths of a degree Celsius.
package ulric.li.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtils {
    private static final String THERMAL_FILE = "/sys/class/thermal/thermal_zone0/temp";

    /** From the thermal zone file (millidegrees or degrees); else the battery temperature. */
    public static int getCpuTemperature(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader(THERMAL_FILE))) {
            int value = Integer.parseInt(reader.readLine().trim());
            if (value > 0) {
                return value > 1000 ? value / 100 : value * 10;
            }
        } catch (IOException | RuntimeException e) {
            // no readable thermal zone: use the battery
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }
}
