/*
 * Stand-in for the MoPub SDK, an ad service that no reachable registry serves: the configuration
 * that starting the SDK takes. It keeps nothing, as the stand-in has no server to tell.
 */
package com.mopub.common;

public final class SdkConfiguration {
    private SdkConfiguration() {
    }

    public static final class Builder {
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
