/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: why a request for an ad failed.
 */
package com.mopub.nativeads;

/**
 * Holds two codes, where the MoPub enum defines many more.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL(1, "No ad is available for this ad unit."),
    NATIVE_RENDERER_CONFIGURATION_ERROR(2, "No registered renderer supports this ad.");

    private final int intCode;
    private final String message;

    NativeErrorCode(int intCode, String message) {
        this.intCode = intCode;
        this.message = message;
    }

    public int getIntCode() {
        return intCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
