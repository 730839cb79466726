/*
 * Adds a name-only module to the bridge: nothing is exported to JS beyond the name returned here.
 */
package com.norlatia.app.videofetch.rnmopub;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * Native module for rewarded video ads, registered as RNMoPubReward. It exposes no methods to JS
 * yet.
 */
public class RNMoPubRewardModule extends ReactContextBaseJavaModule {

    public RNMoPubRewardModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        // JS code must ask for this exact string to get the module.
        return "RNMoPubReward";
    }
}
