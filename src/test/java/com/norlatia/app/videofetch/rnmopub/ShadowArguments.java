/*
 * Robolectric shadow that swaps Arguments.createMap for a plain Java map, so the event payloads
 * the view builds can be read back in tests.
 */
package com.norlatia.app.videofetch.rnmopub;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Arguments.createMap() makes a map of the native bridge, which does not load on a JVM: a map of
 * plain Java stands in for it.
 */
@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
