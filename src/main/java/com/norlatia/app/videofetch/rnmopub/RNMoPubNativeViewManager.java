/*
 * Bridges the native ad view to React Native. It names the view for JavaScript, declares its four
 * bubbling events, forwards the screen, size, unit id and active props, and loads an ad after each
 * prop batch. Loading first initialises the MoPub SDK when needed, using the view's unit id and an
 * Activity context when one can be found; the view's load then runs from the completion callback.
 */
package com.norlatia.app.videofetch.rnmopub;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import java.util.Map;

import javax.annotation.Nonnull;

public class RNMoPubNativeViewManager extends SimpleViewManager<RNMoPubNativeView> {

    public static final String REACT_CLASS = "RNMoPubNativeView";
    private final ReactApplicationContext mReactContext;

    public RNMoPubNativeViewManager(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }

    private Context getMopubInitContext(@Nullable View view) {
        // Prefers the bridge's current Activity; failing that it walks the view's wrapper chain
        // for an Activity and falls back to the application context.
        Activity currentActivity = mReactContext.getCurrentActivity();
        if (currentActivity != null) {
            return currentActivity;
        }

        if (view == null) {
            return mReactContext;
        }

        Context origin = view.getContext();
        // Each step unwraps one ContextWrapper, and a base that is not a wrapper ends the loop.
        while (origin instanceof ContextWrapper) {
            if (origin instanceof Activity) {
                return origin;
            }
            origin = ((ContextWrapper) origin).getBaseContext();
        }
        return mReactContext;
    }

    @Override
    @Nonnull
    public String getName() {
        return REACT_CLASS;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Each key must equal a name the view passes to receiveEvent, and the bubbled name is the
        // JavaScript prop that receives it.
        return MapBuilder.<String, Object>builder()
                .put("onLoad", MapBuilder.of(
                        "phasedRegistrationNames", MapBuilder.of("bubbled", "onLoad")))
                .put("onError", MapBuilder.of(
                        "phasedRegistrationNames", MapBuilder.of("bubbled", "onError")))
                .put("onPress", MapBuilder.of(
                        "phasedRegistrationNames", MapBuilder.of("bubbled", "onPress")))
                .put("onImpression", MapBuilder.of(
                        "phasedRegistrationNames", MapBuilder.of("bubbled", "onImpression")))
                .build();
    }

    @Override
    @Nonnull
    protected RNMoPubNativeView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new RNMoPubNativeView(reactContext);
    }

    @ReactProp(name = "active")
    public void setActive(RNMoPubNativeView view, boolean active) {
        view.setActive(active);
    }

    @ReactProp(name = "screen")
    public void setAdScreen(RNMoPubNativeView view, @Nullable String adScreen) {
        view.setAdScreen(adScreen);
    }

    @ReactProp(name = "size")
    public void setAdSize(RNMoPubNativeView view, @Nullable String adSize) {
        view.setAdSize(adSize);
    }

    @ReactProp(name = "unitId")
    public void setAdUnitId(RNMoPubNativeView view, @Nullable String adUnitId) {
        view.setAdUnitId(adUnitId);
    }

    /**
     * The host calls this after each batch of props, so every batch loads an ad.
     */
    @Override
    protected void onAfterUpdateTransaction(@Nonnull RNMoPubNativeView view) {
        super.onAfterUpdateTransaction(view);
        loadAd(view);
    }

    private void loadAd(RNMoPubNativeView view) {
        // When the SDK is already initialised the view loads right away.
        if (MoPub.isSdkInitialized()) {
            view.loadAd();
            return;
        }
        // Initialisation uses this view's unit id, and the completion callback then loads for this
        // view.
        MoPub.initializeSdk(getMopubInitContext(view), new SdkConfiguration.Builder(view.mAdUnitId).build(),
                view::loadAd);
    }
}
