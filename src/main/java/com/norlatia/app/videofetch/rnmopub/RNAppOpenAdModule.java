/*
 * Bridge module with no @ReactMethod members: JS can find it by name in NativeModules but can call
 * nothing on it.
 */
package com.norlatia.app.videofetch.rnmopub;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * Native module for app open ads, registered as RNAppOpenAd. It exposes no methods to JS yet.
 */
public class RNAppOpenAdModule extends ReactContextBaseJavaModule {

    public RNAppOpenAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        // JS looks the module up by this exact string.
        return "RNAppOpenAd";
    }
}
