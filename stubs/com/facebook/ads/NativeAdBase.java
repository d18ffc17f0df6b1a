// Stand-in for Facebook Audience Network's NativeAdBase (ads: never an ad).
package com.facebook.ads;

public class NativeAdBase {
    public void destroy() {
    }
}
