/*
 * Holds only a name on the bridge: the constructor passes the context up to React's base class,
 * and nothing else is added.
 */
package com.norlatia.app.videofetch.rnmopub;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * Native module registered as RNInterstitialFirstCompleted. It exposes no methods to JS yet.
 */
public class RNInterstitialFirstCompletedModule extends ReactContextBaseJavaModule {

    public RNInterstitialFirstCompletedModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        // Must stay distinct from the package's other module names; RNMoPubPackageTest expects
        // five different names.
        return "RNInterstitialFirstCompleted";
    }
}
