/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: the AdMob network.
 */
package com.mopub.nativeads;

public class GooglePlayServicesNative {
    /**
     * An ad that AdMob serves; GooglePlayServicesAdRenderer draws it.
     */
    public static class GooglePlayServicesNativeAd extends BaseNativeAd {
        public GooglePlayServicesNativeAd(String title, String text, String callToAction) {
            super(title, text, callToAction);
        }
    }
}
