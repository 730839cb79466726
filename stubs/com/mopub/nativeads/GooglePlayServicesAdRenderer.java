/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: draws the ads that AdMob serves, as MoPub's own renderer does, in the AdMob layouts.
 */
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer extends MoPubStaticNativeAdRenderer {
    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder) {
        super(viewBinder);
    }

    @Override
    public boolean supports(BaseNativeAd ad) {
        return ad instanceof GooglePlayServicesNative.GooglePlayServicesNativeAd;
    }
}
