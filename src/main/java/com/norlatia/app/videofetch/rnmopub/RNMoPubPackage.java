/*
 * Registers the ad bridge with React Native: five native modules and one view manager that exposes
 * the native ad view to JavaScript, all created anew on each call.
 */
package com.norlatia.app.videofetch.rnmopub;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class RNMoPubPackage implements ReactPackage {

    @Override
    @Nonnull
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNMoPubRewardModule(reactContext));
        modules.add(new RNMoPubInterstitialModule(reactContext));
        modules.add(new RNMoPubNativeAdPositioningModule(reactContext));
        modules.add(new RNAppOpenAdModule(reactContext));

        modules.add(new RNInterstitialFirstCompletedModule(reactContext));
        return modules;
    }

    @Override
    @Nonnull
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        // The only view manager; its name "RNMoPubNativeView" is how JavaScript refers to the
        // view.
        viewManagers.add(new RNMoPubNativeViewManager(reactContext));
        return viewManagers;
    }
}
