/*
 * Base activity that can show up to two ads: a native ad in a primary slot and a banner in a
 * secondary slot. Each is drawn into a container supplied by a subclass. The listener registered
 * in onCreate turns a load event for either slot into a forced show. adViews remembers the last ad
 * object per slot, so it can be destroyed before replacement. onDestroy hands that map to
 * AdViewHelper.preloadAds.
 */
package com.valroren.cleaner.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.valroren.cleaner.utils.AdViewHelper;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import ulric.li.AdFactory;
import ulric.li.ad.core.AdListener;
import ulric.li.ad.core.AdManager;
import ulric.li.ad.core.AdConfig;
import ulric.li.utils.LogUtils;

public abstract class AdActivity extends AppCompatActivity {
    protected AdManager adManager;

    /**
     * Events with no slot or no loaded ad are dropped, which also keeps onAdLoaded from calling
     * equals on a null slot.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded(AdConfig slot) {
            super.onAdLoaded(slot);

            if (slot == null || slot.getAd() == null) {
                return;
            }

            AdActivity.this.onAdLoaded(slot);
        }
    };

    /**
     * Maps each slot to the last ad object shown in it. An entry can be null after a destroy or a
     * failed show. The map is created in onCreate, so both show methods need onCreate to have run
     * first.
     */
    private Map<AdConfig, Object> adViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adManager = AdFactory.getFactory().createInstance(AdManager.class);
        adManager.addListener(adListener);
        adViews = new HashMap<>();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.flush();
    }

    protected void refreshAds() {
        AdConfig slot = getSecondaryAdSlot();
        String tag = getAdTag();
        AdViewHelper.isAdReady(slot, tag);
    }

    /**
     * Returns true only when three things hold: a container exists, the manager reports a native
     * ad for the primary slot, and AdViewHelper returns a shown ad object. force is passed
     * unchanged to AdViewHelper.
     */
    public boolean showAd(boolean force) {
        if (getPrimaryAdContainer() == null) {
            return false;
        }
        boolean result = false;
        if (adManager.hasNativeAd(getPrimaryAdSlot())) {

            // Any object kept from an earlier show for this slot is destroyed and its entry
            // nulled before a new one replaces it.
            Object ad = adViews.get(getPrimaryAdSlot());
            if (ad != null && ad instanceof NativeAdBase) {
                ((NativeAdBase) ad).destroy();
                adViews.put(getPrimaryAdSlot(), null);
            }

            ad = AdViewHelper.showAd(getPrimaryAdContainer(), getPrimaryAdSlot(), force);
            adViews.put(getPrimaryAdSlot(), ad);
            result = ad != null;
        }
        return result;
    }

    public boolean showSecondaryAd(boolean force) {
        if (getSecondaryAdContainer() == null) {
            return false;
        }
        boolean result = false;
        // Banner objects of either AdView type are destroyed through their own class. A stored
        // object of any other type is only cleared from the map.
        if (adManager.hasBannerAd(getSecondaryAdSlot())) {

            Object ad = adViews.get(getSecondaryAdSlot());
            if (ad != null) {
                if (ad instanceof com.facebook.ads.AdView) {
                    ((com.facebook.ads.AdView) ad).destroy();
                } else if (ad instanceof AdView) {
                    ((AdView) ad).destroy();
                }
                adViews.put(getSecondaryAdSlot(), null);
            }

            ad = AdViewHelper.showAd(getSecondaryAdContainer(), getSecondaryAdSlot(), force);
            adViews.put(getSecondaryAdSlot(), ad);
            result = ad != null;
        }

        return result;
    }

    /**
     * The primary slot is checked first, so if both getters return equal slots, only the primary
     * ad is shown.
     */
    protected void onAdLoaded(AdConfig slot) {
        if (getPrimaryAdSlot() != null && slot.equals(getPrimaryAdSlot())) {
            showAd(true);
        } else if (getSecondaryAdSlot() != null && slot.equals(getSecondaryAdSlot())) {
            showSecondaryAd(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            // The listener is removed before the map is handed to preloadAds, so later load events
            // no longer call back into this finishing activity.
            adManager.removeListener(adListener);
        }

        AdViewHelper.preloadAds(adViews);
        LogUtils.flush();
    }

    /**
     * Subclasses override these getters. With every default left in place, showAd and
     * showSecondaryAd return false and onAdLoaded shows nothing.
     */
    public AdConfig getPrimaryAdSlot() {
        return null;
    }

    public ViewGroup getPrimaryAdContainer() {
        return null;
    }

    public AdConfig getSecondaryAdSlot() {
        return null;
    }

    public ViewGroup getSecondaryAdContainer() {
        return null;
    }

    public String getAdTag() {
        return null;
    }
}
