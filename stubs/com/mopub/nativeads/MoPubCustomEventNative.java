/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: the network that serves MoPub's own ads.
 */
package com.mopub.nativeads;

public class MoPubCustomEventNative {
    /**
     * An ad that MoPub itself serves; MoPubStaticNativeAdRenderer draws it.
     */
    public static class MoPubStaticNativeAd extends BaseNativeAd {
        public MoPubStaticNativeAd(String title, String text, String callToAction) {
            super(title, text, callToAction);
        }
    }
}
