/*
 * Reads and changes the system settings used by the battery screen (screen brightness, screen-off
 * timeout and Bluetooth), lists user-installed apps and kills their background processes.
 * getOptionItems turns the current settings into OptimizeItems identified by their localized
 * names, and applyOptions later maps the checked items back to setting changes and returns the
 * string ids of what it applied. Each write to system settings checks canWriteSettings first;
 * without the permission, the permission screen is opened instead and nothing is written.
 */
package com.valroren.cleaner.main.battery;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.model.OptimizeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 省电频道接口
 */
public class BatteryUtils {

	/**
	 * Returns 0 when the setting is missing, because the exception is caught and the initial value
	 * is kept.
	 */
	public static int getScreenBrightness(Context context){
		int nowBrightnessValue = 0;
		try {
			nowBrightnessValue = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}

	public static void setScreenBrightness(int value,Context context){
		// When write permission is missing, nothing is written on this call; the value must be set
		// again after the user grants access.
		if(!canWriteSettings(context)){
			openWriteSettings(context);
		}else {
			// Automatic mode is switched off first, so the manual value written next is the one in
			// use.
			disableAutoBrightness(context);
			ContentResolver resolver = context.getContentResolver();
			Settings.System.putInt(resolver,Settings.System.SCREEN_BRIGHTNESS,value);
		}
	}

	public static boolean canWriteSettings(Context context){
		// Below API 23 there is no runtime check for writing settings, so access is assumed.
		return Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || Settings.System.canWrite(context);
	}

	public static void openWriteSettings(Context context){
		// 需要动态获取写设置权限
		Intent intent = new
				Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		// NEW_TASK is required because the context need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void disableAutoBrightness(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		try {
			// 判断系统亮度模式是否是自动调节模式
			if (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
					== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				// 更改为手动模式
				Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static int getScreenOffTimeout(Context context){
		// Falls back to 15000 ms when the setting is absent, the same value getOptionItems treats
		// as the limit.
		return Settings.System.getInt(context.getContentResolver(),Settings.System.SCREEN_OFF_TIMEOUT,15000);
	}

	public static void setScreenOffTimeout(Context context,int value){
		if(!canWriteSettings(context)){
			openWriteSettings(context);
		}else{
			Settings.System.putInt(context.getContentResolver(),Settings.System.SCREEN_OFF_TIMEOUT,value);
		}
	}

	public static List<PackageInfo> getUserApps(Context context){
		List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
		List<PackageInfo> userApps=new ArrayList<>();
		for (PackageInfo info:
		installedPackages) {
			// A clear FLAG_SYSTEM keeps only apps outside the system image; updated system apps
			// still carry the flag and are left out.
			if((info.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0){
				userApps.add(info);
			}
			// 清理程序不清理自己
			if(TextUtils.equals(info.applicationInfo.packageName,context.getPackageName())){
				// Runs after the add, so this app is dropped even when it passed the system check;
				// for packages never added, the remove changes nothing.
				userApps.remove(info);
			}
		}
		return userApps;
	}

	public static boolean isBluetoothEnabled(Context context){
		BluetoothAdapter adapter = getBluetoothAdapter(context);
		if(adapter!=null){
			return adapter.isEnabled();
		}
		return false;
	}

	private static BluetoothAdapter getBluetoothAdapter(Context context){
		//获得系统的蓝牙适配器
		if(BluetoothAdapter.getDefaultAdapter()==null){
			return null;
		}else {
			BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			if(bluetoothManager!=null){
				return bluetoothManager.getAdapter();
			}else{
				return null;
			}
		}
	}

	public static void setBluetoothEnabled(Context context,boolean enable){
		BluetoothAdapter adapter = getBluetoothAdapter(context);
		if (adapter == null) {
			return;
		}
		if(enable){
			adapter.enable();
		}else{
			adapter.disable();
		}
	}

	public static void killBackgroundApps(List<PackageInfo> packageInfos,Context context){
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (PackageInfo info:
			 packageInfos) {
			if(manager!=null){
				// Only background processes of each package are ended; with no ActivityManager,
				// every package is skipped.
				manager.killBackgroundProcesses(info.applicationInfo.packageName);
			}
		}
	}

	//获取可优化项id
	public static List<Integer> getBatteryCheckIds(Context context){
		// Always the same three check labels in this order, whatever the device state.
		List<Integer> ids=new ArrayList<>();
		ids.add(R.string.battery_check_bluetooth);
		ids.add(R.string.battery_check_screen_brightness);
		ids.add(R.string.battery_check_screen_timeout);
		return ids;
	}

	//获取可优化项
	public static List<OptimizeItem> getOptionItems(Context context){
		ArrayList<OptimizeItem> items = new ArrayList<>();
		Resources resources = context.getResources();
		// An option appears only when its setting exceeds the value applyOptions would set.
		// Example: Bluetooth off, a 30000 ms timeout and brightness 50 yield the timeout item
		// alone.
		if (isBluetoothEnabled(context)) {
			items.add(new OptimizeItem(resources.getString(R.string.battery_option_bluetooth)));
		}
		if (getScreenOffTimeout(context)>15000) {
			items.add(new OptimizeItem(resources.getString(R.string.battery_option_screen_timeout)));
		}
		if (getScreenBrightness(context)>76) {
			items.add(new OptimizeItem(resources.getString(R.string.battery_option_screen_brightness)));
		}
		return items;
	}

	public static List<Integer> applyOptions(Context context, List<OptimizeItem> items){
		List<Integer> appliedIds=new ArrayList<>();
		Resources resources = context.getResources();
		for (OptimizeItem item: items) {
			if (item.isChecked()) {
				// Items are matched by display name against the same string resources used in
				// getOptionItems; a name matching none of them is skipped without a record.
				if(item.getName().equals(resources.getString(R.string.battery_option_bluetooth))){
					appliedIds.add(R.string.battery_option_bluetooth);
					setBluetoothEnabled(context,false);
				}else if(item.getName().equals(resources.getString(R.string.battery_option_screen_timeout))){
					// The id is recorded before the write, so it is listed even when the write is
					// deferred to the permission screen.
					appliedIds.add(R.string.battery_option_screen_timeout);
					setScreenOffTimeout(context,15000);
				}else if(item.getName().equals(resources.getString(R.string.battery_option_screen_brightness))){
					appliedIds.add(R.string.battery_option_screen_brightness);
					setScreenBrightness(76,context);
				}
			}
		}
		return appliedIds;
	}
}
