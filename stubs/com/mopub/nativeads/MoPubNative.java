/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: requests ads for one ad unit from an in-memory inventory. No ad is served unless a test
 * or the example stocks one.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MoPubNative {
    private static final Map<String, BaseNativeAd> inventory = new ConcurrentHashMap<>();

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * Puts an ad in the inventory: each request for that ad unit is served with it from then on.
     */
    public static void stock(String adUnitId, BaseNativeAd ad) {
        inventory.put(adUnitId, ad);
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    /**
     * Kept by the real SDK for its network adapters; the stand-in has none that reads them.
     */
    public void setLocalExtras(Map<String, Object> localExtras) {
    }

    /**
     * Answers on the main thread: the stocked ad, bound to the first registered renderer that
     * supports it, or a no-fill or renderer error.
     */
    public void makeRequest(RequestParameters requestParameters) {
        // Unlike the MoPub SDK, which fails with CONNECTION_ERROR when offline, this never checks
        // the network, and requestParameters are not read.
        new Handler(Looper.getMainLooper()).post(() -> {
            BaseNativeAd ad = adUnitId == null ? null : inventory.get(adUnitId);
            if (ad == null) {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                return;
            }
            for (MoPubAdRenderer renderer : renderers) {
                if (renderer.supports(ad)) {
                    listener.onNativeLoad(new NativeAd(renderer, ad));
                    return;
                }
            }
            listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
        });
    }
}
