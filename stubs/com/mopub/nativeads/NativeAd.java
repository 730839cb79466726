/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: a served ad bound to the renderer that draws it. Its view reports a click, and an
 * impression once it has been attached for a second.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private static final long IMPRESSION_DELAY_MILLIS = 1000L;

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener listener;
    private boolean impressionRecorded;

    NativeAd(MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
    }

    void prepare(View view) {
        view.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onClick(clicked);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                attached.postDelayed(() -> recordImpression(attached), IMPRESSION_DELAY_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
    }

    private void recordImpression(View view) {
        // Unlike MoPub, which waits for at least half of the view to be visible for a second, this
        // stub needs only attachment to the window, and onImpression fires at most once per ad.
        if (!impressionRecorded && listener != null && view.isAttachedToWindow()) {
            impressionRecorded = true;
            listener.onImpression(view);
        }
    }
}
