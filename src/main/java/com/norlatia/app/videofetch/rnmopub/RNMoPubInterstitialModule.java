/*
 * Reaches JS as an empty module: no @ReactMethod exists, so its only behavior is the name below
 * and the context kept by the base class.
 */
package com.norlatia.app.videofetch.rnmopub;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * Native module for interstitial ads, registered as RNMoPubInterstitial. It exposes no methods to
 * JS yet.
 */
public class RNMoPubInterstitialModule extends ReactContextBaseJavaModule {

    public RNMoPubInterstitialModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        // Renaming it changes the key that JS uses to reach this module.
        return "RNMoPubInterstitial";
    }
}
