/*
 * Routes process lifecycle events to the ad view observer: ON_START calls onStart and ON_PAUSE
 * calls onPause, while other events and the catch-all pass do nothing.
 */
package com.norlatia.app.videofetch.rnmopub;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RNMoPubNativeView_RNMoPubNativeViewLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final RNMoPubNativeView.RNMoPubNativeViewLifecycleObserver mReceiver;

    RNMoPubNativeView_RNMoPubNativeViewLifecycleObserver_LifecycleAdapter(RNMoPubNativeView.RNMoPubNativeViewLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass has no handler here.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, the handler runs only when the logger approves the call.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.mReceiver.onPause();
            }
        }
    }
}
