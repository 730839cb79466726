package com.norlatia.app.videofetch.rnmopub;

import androidx.lifecycle.e_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.l;
import androidx.lifecycle.r;

/**
 * Passes events on to the shared observer. Only ON_START and ON_PAUSE reach it.
 */
public class RNMoPubNativeView_RNMoPubNativeViewLifecycleObserver_LifecycleAdapter implements e_2 {
    final RNMoPubNativeView.RNMoPubNativeViewLifecycleObserver mReceiver;

    RNMoPubNativeView_RNMoPubNativeViewLifecycleObserver_LifecycleAdapter(RNMoPubNativeView.RNMoPubNativeViewLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(l owner, h_2.a event, boolean onAny, r logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are ignored, because the observer has no handler for every event.
        if (onAny) {
            return;
        }
        if (event == h_2.a.ON_START) {
            // With a logger, the handler runs only when the logger call returns true. Without one,
            // it always runs.
            if (!hasLogger || logger.a("onStart", 1)) {
                this.mReceiver.onStart();
            }
            return;
        }
        if (event == h_2.a.ON_PAUSE) {
            if (!hasLogger || logger.a("onPause", 1)) {
                this.mReceiver.onPause();
            }
        }
    }
}
