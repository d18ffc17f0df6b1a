/*
 * Maps a placement key to its ad unit id for three ad formats, and maps any of those ids back to
 * the key. Each forward method accepts the same thirteen keys and builds ids that differ only in
 * the format word. placementKey lists all thirty-nine ids, so placementKey of the native, banner
 * or interstitial id for a key gives back that key. Null, empty and unknown input give null in
 * every method, so callers must check the result, and a new placement needs a case in all four
 * switches.
 */
package com.valroren.cleaner.out.adunit;

import android.text.TextUtils;

public class AdUnitIds {
    /**
     * Keys must match exactly and are case-sensitive, so "Clean" or " clean" return null.
     */
    public static String nativeAdUnit(String placement) {
        // TextUtils.isEmpty is true for null as well as "". The check has to come first because a
        // switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(placement)) {
            return null;
        }
        switch (placement) {
            case "clean":
                return "android_cleaner_out_native_clean";
            case "cool":
                return "android_cleaner_out_native_cool";
            // The id suffix does not always repeat the key: "boost" becomes "booster",
            // "battery_optimize" becomes "battery_opt", "charge" becomes "battery_charging" and
            // "charge_complete" becomes "battery_complete". The other keys use the key unchanged.
            case "boost":
                return "android_cleaner_out_native_booster";
            case "battery_optimize":
                return "android_cleaner_out_native_battery_opt";
            case "lock":
                return "android_cleaner_out_native_lock";
            case "antivirus":
                return "android_cleaner_out_native_antivirus";
            case "charge":
                return "android_cleaner_out_native_battery_charging";
            case "charge_complete":
                return "android_cleaner_out_native_battery_complete";
            case "call":
                return "android_cleaner_out_native_call";
            case "wifi":
                return "android_cleaner_out_native_wifi";
            case "update":
                return "android_cleaner_out_native_update";
            case "uninstall":
                return "android_cleaner_out_native_uninstall";
            case "network":
                return "android_cleaner_out_native_network";
            // Unknown keys return null, the same as empty input, so callers cannot tell the two
            // cases apart.
            default:
                return null;
        }
    }

    /**
     * Uses the same keys and the same null handling as nativeAdUnit, with "banner" in place of
     * "native" in each id. For example, "boost" gives "android_cleaner_out_banner_booster".
     */
    public static String bannerAdUnit(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }
        // The keys, their order and the suffix changes here must stay in step with the other two
        // forward methods and with placementKey, or the round trip breaks for that key.
        switch (placement) {
            case "clean":
                return "android_cleaner_out_banner_clean";
            case "cool":
                return "android_cleaner_out_banner_cool";
            case "boost":
                return "android_cleaner_out_banner_booster";
            case "battery_optimize":
                return "android_cleaner_out_banner_battery_opt";
            case "lock":
                return "android_cleaner_out_banner_lock";
            case "antivirus":
                return "android_cleaner_out_banner_antivirus";
            case "charge":
                return "android_cleaner_out_banner_battery_charging";
            case "charge_complete":
                return "android_cleaner_out_banner_battery_complete";
            case "call":
                return "android_cleaner_out_banner_call";
            case "wifi":
                return "android_cleaner_out_banner_wifi";
            case "update":
                return "android_cleaner_out_banner_update";
            case "uninstall":
                return "android_cleaner_out_banner_uninstall";
            case "network":
                return "android_cleaner_out_banner_network";
            default:
                return null;
        }
    }

    /**
     * Follows the same pattern with "interstitial" as the format word. For example,
     * "charge_complete" gives "android_cleaner_out_interstitial_battery_complete".
     */
    public static String interstitialAdUnit(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }
        switch (placement) {
            case "clean":
                return "android_cleaner_out_interstitial_clean";
            case "cool":
                return "android_cleaner_out_interstitial_cool";
            case "boost":
                return "android_cleaner_out_interstitial_booster";
            case "battery_optimize":
                return "android_cleaner_out_interstitial_battery_opt";
            case "lock":
                return "android_cleaner_out_interstitial_lock";
            case "antivirus":
                return "android_cleaner_out_interstitial_antivirus";
            case "charge":
                return "android_cleaner_out_interstitial_battery_charging";
            case "charge_complete":
                return "android_cleaner_out_interstitial_battery_complete";
            case "call":
                return "android_cleaner_out_interstitial_call";
            case "wifi":
                return "android_cleaner_out_interstitial_wifi";
            case "update":
                return "android_cleaner_out_interstitial_update";
            case "uninstall":
                return "android_cleaner_out_interstitial_uninstall";
            case "network":
                return "android_cleaner_out_interstitial_network";
            default:
                // Returns null for an unlisted key, so an interstitial lookup fails the same way
                // as the native and banner ones.
                return null;
        }
    }

    /**
     * Reverse lookup in which an id of any of the three formats maps to the same key, so the
     * format is lost. For example, both the banner and the native clean ids give "clean".
     */
    public static String placementKey(String adUnit) {
        if (TextUtils.isEmpty(adUnit)) {
            return null;
        }
        // Cases are grouped by key, and the three formats appear in varying order within each
        // group. The order has no effect because every label is a distinct constant.
        switch (adUnit) {
            case "android_cleaner_out_native_battery_charging":
            case "android_cleaner_out_interstitial_battery_charging":
            case "android_cleaner_out_banner_battery_charging":
                return "charge";
            case "android_cleaner_out_banner_battery_complete":
            case "android_cleaner_out_interstitial_battery_complete":
            case "android_cleaner_out_native_battery_complete":
                return "charge_complete";
            case "android_cleaner_out_native_network":
            case "android_cleaner_out_interstitial_network":
            case "android_cleaner_out_banner_network":
                return "network";
            case "android_cleaner_out_banner_clean":
            case "android_cleaner_out_interstitial_clean":
            case "android_cleaner_out_native_clean":
                return "clean";
            case "android_cleaner_out_banner_cool":
            case "android_cleaner_out_interstitial_cool":
            case "android_cleaner_out_native_cool":
                return "cool";
            case "android_cleaner_out_banner_booster":
            case "android_cleaner_out_interstitial_booster":
            case "android_cleaner_out_native_booster":
                return "boost";
            case "android_cleaner_out_banner_battery_opt":
            case "android_cleaner_out_interstitial_battery_opt":
            case "android_cleaner_out_native_battery_opt":
                return "battery_optimize";
            case "android_cleaner_out_banner_lock":
            case "android_cleaner_out_interstitial_lock":
            case "android_cleaner_out_native_lock":
                return "lock";
            case "android_cleaner_out_banner_antivirus":
            case "android_cleaner_out_interstitial_antivirus":
            case "android_cleaner_out_native_antivirus":
                return "antivirus";
            case "android_cleaner_out_native_call":
            case "android_cleaner_out_interstitial_call":
            case "android_cleaner_out_banner_call":
                return "call";
            case "android_cleaner_out_native_wifi":
            case "android_cleaner_out_interstitial_wifi":
            case "android_cleaner_out_banner_wifi":
                return "wifi";
            case "android_cleaner_out_native_update":
            case "android_cleaner_out_interstitial_update":
            case "android_cleaner_out_banner_update":
                return "update";
            case "android_cleaner_out_native_uninstall":
            case "android_cleaner_out_interstitial_uninstall":
            case "android_cleaner_out_banner_uninstall":
                return "uninstall";
            // Ids the three methods above never produce, including those with other case or extra
            // spaces, return null.
            default:
                return null;
        }
    }
}
