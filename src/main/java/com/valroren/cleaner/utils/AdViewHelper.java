/*
 * Static helpers that decide whether an ad slot may be used and put ad views on screen. The three
 * checks share one gate, a null slot or ads turned off in ConfigSource, and differ only in the tag
 * test and in whether a loaded ad is also needed. showAd uses isAdAllowed, then gets a native ad
 * or banner view from AdManager, builds a layout for a NativeAd, and passes the view to AdHelper
 * to show.
 */
package com.valroren.cleaner.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.config.intf.ConfigSource;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.Arrays;
import java.util.Map;

import ulric.li.CoreFactory;
import ulric.li.ad.core.AdConfig;
import ulric.li.ad.core.AdManager;
import ulric.li.ad.utils.AdHelper;
import ulric.li.utils.StatsUtils;

public class AdViewHelper {

    /**
     * False for a null slot or when ConfigSource is missing or ads are off. A non-empty tag must
     * also pass the slot's request-tag check, while an empty or null tag skips that check.
     */
    public static boolean isAdShowable(AdConfig adSlot, String adTag) {
        if (adSlot == null) {
            return false;
        }

        ConfigSource configSource = CleanerApplication.getManager().createInstance(ConfigSource.class);
        boolean adEnabled = configSource != null && configSource.isAdEnabled();
        if (!adEnabled) {
            return false;
        }
        if (!TextUtils.isEmpty(adTag)) {
            return adSlot.acceptsRequestTag(adTag);
        }
        return true;
    }

    /**
     * Adds to isAdShowable the need for an ad already loaded for this slot.
     */
    public static boolean isAdReady(AdConfig adSlot, String adTag) {
        if (adSlot == null) {
            return false;
        }
        if (!isAdShowable(adSlot, adTag)) {
            return false;
        }

        return AdHelper.isAdLoaded(adSlot);
    }

    /**
     * Same as isAdShowable except that the tag is checked with acceptsShowTag rather than
     * acceptsRequestTag.
     */
    public static boolean isAdAllowed(AdConfig adSlot, String adTag) {
        if (adSlot == null) {
            return false;
        }
        ConfigSource configSource = CleanerApplication.getManager().createInstance(ConfigSource.class);
        if (!configSource.isAdEnabled()) {
            return false;
        }
        if (!TextUtils.isEmpty(adTag)) {
            return adSlot.acceptsShowTag(adTag);
        }
        return true;
    }

    /**
     * Fills the native_ad_view layout from a NativeAd and registers it for clicks; a null ad gives
     * null.
     */
    public static View createNativeAdView(NativeAd nativeAd) {
        if(nativeAd == null) {
            return null;
        }

        // Detaches the ad from any view it was registered with before, so it is tied only to the
        // view built here.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(CleanerApplication.getAppContext());
        View adView = inflater.inflate(R.layout.native_ad_view, null);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(CoreFactory.getContext(), nativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space in the layout, and its text is set
        // either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Only media, icon, title and call-to-action are clickable; the body text and AdChoices
        // are left out of the list.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, Arrays.asList(nativeAdMedia,nativeAdIcon,nativeAdTitle,nativeAdCallToAction));
        return adView;
    }

    /**
     * Returns the ad object shown, or null when ads are not allowed or there is no container. A
     * slot type other than native or banner leaves both ad and view null, and that null view is
     * still passed to showAdView.
     */
    public static Object showAd(ViewGroup adContainer, AdConfig slot, boolean addPlaceholder) {
        if (!isAdAllowed(slot, null)) {
            StatsUtils.logEvent("ad", "view_ad_switch_of");
            return null;
        }

        if (adContainer == null) {
            StatsUtils.logEvent("ad", "container_is_null");
            return null;
        }

        AdManager adManager = CoreFactory.getFactory().createInstance(AdManager.class);
        Object ad = null;
        View adView = null;
        // A native slot can hand back either a NativeAd, which is built into a view, or a ready
        // View; any other object leaves adView null.
        if (slot.getType().equals("native")) {
            ad = adManager.getNativeAd(slot);
            if (ad instanceof NativeAd) {
                adView = AdViewHelper.createNativeAdView((NativeAd) ad);
            } else if (ad instanceof View) {
                adView = (View) ad;
            }

        } else if (slot.getType().equals("banner")) {
            adView = adManager.getBannerView(slot);
            ad = adView;
        }

        AdHelper.showAdView(adContainer, slot, adView, 0, addPlaceholder);
        return ad;
    }

    public static void preloadAds(Map<AdConfig, Object> preloadMap) {
        AdHelper.preloadAds(preloadMap);
    }

}
