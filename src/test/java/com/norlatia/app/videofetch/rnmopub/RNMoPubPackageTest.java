/*
 * Checks what RNMoPubPackage gives a React host: five native modules with five different names,
 * and one view manager, RNMoPubNativeView, that exports exactly its four events.
 */
package com.norlatia.app.videofetch.rnmopub;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RNMoPubPackageTest {

    @Test
    public void hostGetsFiveNamedModulesAndTheNativeViewManagerWithItsEvents() {
        ReactHost host = new ReactHost(false);

        Set<String> names = new HashSet<>();
        for (NativeModule module : host.modules) {
            names.add(module.getName());
        }
        assertEquals(5, host.modules.size());
        // A set of size 5 proves that no two modules share a name, which matters because React
        // keys native modules by name.
        assertEquals(5, names.size());

        assertEquals(1, host.viewManagers.size());
        ViewManager manager = host.viewManagers.get(0);
        assertEquals("RNMoPubNativeView", manager.getName());
        Map<String, Object> events = manager.getExportedCustomBubblingEventTypeConstants();
        assertEquals(4, events.size());
        for (String event : new String[] {"onLoad", "onError", "onPress", "onImpression"}) {
            // Each event is bubbling, and its JS prop has the event's own name, so JS listens
            // through onLoad, onError, onPress and onImpression.
            assertEquals(MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", event)), events.get(event));
        }
    }
}
