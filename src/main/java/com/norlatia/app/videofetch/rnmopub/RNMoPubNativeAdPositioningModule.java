/*
 * Registers an empty native module; the base class keeps the React context, and getName gives the
 * only thing JS can see of it.
 */
package com.norlatia.app.videofetch.rnmopub;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * Native module for native ad positions in lists, registered as RNMoPubNativeAdPositioning. It
 * exposes no methods to JS yet.
 */
public class RNMoPubNativeAdPositioningModule extends ReactContextBaseJavaModule {

    public RNMoPubNativeAdPositioningModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        // One of the five distinct names that RNMoPubPackageTest expects from the package.
        return "RNMoPubNativeAdPositioning";
    }
}
