/*
 * Checks how the adapter passes lifecycle events to RNMoPubNativeViewLifecycleObserver. Every
 * Lifecycle.Event is sent once with onAny false and once with onAny true, and only ON_START and
 * ON_PAUSE with onAny false may reach the observer. With a MethodCallsLogger, each method is then
 * let through once.
 */
package com.norlatia.app.videofetch.rnmopub;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RNMoPubNativeViewLifecycleAdapterTest {
    /**
     * Records the observer's calls in the order they arrive.
     */
    private final List<String> calls = new ArrayList<>();
    private final RNMoPubNativeView_RNMoPubNativeViewLifecycleObserver_LifecycleAdapter adapter =
            new RNMoPubNativeView_RNMoPubNativeViewLifecycleObserver_LifecycleAdapter(
                    new RNMoPubNativeView.RNMoPubNativeViewLifecycleObserver() {
                        @Override
                        public void onPause() {
                            calls.add("onPause");
                        }

                        @Override
                        public void onStart() {
                            calls.add("onStart");
                        }
                    });

    @Test
    public void passesOnOnlyStartAndPauseNeverOnAnyAndOnlyWhatTheLoggerApproves() {
        for (Lifecycle.Event event : Lifecycle.Event.values()) {
            adapter.callMethods(null, event, false, null);
            adapter.callMethods(null, event, true, null);
        }
        // One entry for each method proves that the onAny true calls passed nothing on; the order
        // follows Lifecycle.Event, where ON_START comes before ON_PAUSE.
        assertEquals(Arrays.asList("onStart", "onPause"), calls);

        calls.clear();
        MethodCallsLogger logger = new MethodCallsLogger();
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        // Refused, because the logger has already approved onStart for this dispatch; ON_PAUSE
        // names another method and passes.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_PAUSE, false, logger);
        assertEquals(Arrays.asList("onStart", "onPause"), calls);
    }
}
