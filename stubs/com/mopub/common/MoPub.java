/*
 * Stand-in for the MoPub SDK, an ad service that no reachable registry serves. Starting the SDK
 * only records that it is started and tells the listener so on the main thread.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MoPub {
    private static volatile boolean sdkInitialized;

    private MoPub() {
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
            final SdkInitializationListener listener) {
        // Context and configuration are not read here, unlike in the MoPub SDK, so initialization
        // always succeeds once the main looper runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            sdkInitialized = true;
            listener.onInitializationFinished();
        });
    }
}
