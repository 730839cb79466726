/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: what a request asks for. The stand-in serves every asset that its ads hold, so it keeps
 * no list of them.
 */
package com.mopub.nativeads;

import java.util.EnumSet;

public final class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING, SPONSORED
    }

    private RequestParameters() {
    }

    /**
     * Offers only desiredAssets, where the MoPub builder also takes keywords and a location.
     */
    public static final class Builder {
        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
