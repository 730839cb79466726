/*
 * Builds a React host for tests around a Robolectric Activity. The constructor wires a mocked
 * bridge whose event emitter records into events, then takes RNMoPubPackage's modules and view
 * manager. createView, update, attach and detach then play the part of React's UI layer, while
 * events and analytics read back what reached JS and Firebase. close ends the reload schedules
 * before a test finishes.
 */
package com.norlatia.app.videofetch.rnmopub;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Does what a React Native app does with the plug-in, since its JavaScript bridge is native and
 * does not run on a JVM: loads RNMoPubPackage into a React context whose bridge records each event
 * that reaches JavaScript, makes views through the view manager, sets their props and attaches them
 * in an Activity.
 */
class ReactHost {
    /**
     * setup() takes the activity through create, start and resume, so views added to its content
     * are attached to a window.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final ReactApplicationContext reactContext = new ReactApplicationContext(activity);
    private final ViewGroup content = activity.findViewById(android.R.id.content);
    final List<NativeModule> modules;
    final List<ViewManager> viewManagers;
    /**
     * Every event from every view, in arrival order; events(view, name) filters it.
     */
    final List<Event> events = new ArrayList<>();
    private final List<RNMoPubNativeView> views = new ArrayList<>();
    private final ThemedReactContext themedContext;
    private final RNMoPubNativeViewManager manager;
    /**
     * Tags start at 1 and are never reused within a host, so each view's events can be told apart
     * by its id.
     */
    private int nextTag = 1;

    ReactHost(boolean printEvents) {
        CatalystInstance bridge = mock(CatalystInstance.class);
        // initializeWithInstance reads the queue configuration from the bridge, so that
        // configuration must not be null.
        when(bridge.getReactQueueConfiguration()).thenReturn(mock(ReactQueueConfiguration.class));
        // Views reach JS through getJSModule(RCTEventEmitter.class), so this emitter is where
        // every event lands.
        when(bridge.getJSModule(RCTEventEmitter.class)).thenReturn(new RCTEventEmitter() {
            @Override
            public void receiveEvent(int targetTag, String eventName, WritableMap event) {
                events.add(new Event(targetTag, eventName, event));
                if (printEvents) {
                    System.out.println("JS receives " + eventName + " from view " + targetTag + ": " + event);
                }
            }

            @Override
            public void receiveTouches(String eventName, WritableArray touches, WritableArray changedIndices) {
            }
        });
        reactContext.initializeWithInstance(bridge);
        // Marks the activity as the current resumed host, as it would be in a running app.
        reactContext.onHostResume(activity);

        ReactPackage reactPackage = new RNMoPubPackage();
        modules = reactPackage.createNativeModules(reactContext);
        viewManagers = reactPackage.createViewManagers(reactContext);
        // Relies on the package's first view manager being the native ad one, which
        // RNMoPubPackageTest checks.
        manager = (RNMoPubNativeViewManager) viewManagers.get(0);
        themedContext = new ThemedReactContext(reactContext, activity);
    }

    /**
     * Props as name and value pairs, such as "unitId", "unit-1", "size", "rectangle".
     */
    RNMoPubNativeView createView(Object... props) {
        // No initial props are given here: they come through update below, like any later prop
        // change.
        RNMoPubNativeView view = manager.createView(themedContext, null, null, null);
        // The id is set before any props, since props may start a request whose events must carry
        // this tag.
        view.setId(nextTag++);
        views.add(view);
        update(view, props);
        return view;
    }

    void update(RNMoPubNativeView view, Object... props) {
        // JavaOnlyMap.of reads the arguments as alternating keys and values; each call is one
        // batch of props.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
    }

    void attach(View view) {
        // Adding a view to the activity's content attaches it to a window; the tests use this to
        // start reloads.
        content.addView(view);
    }

    void detach(View view) {
        content.removeView(view);
    }

    /**
     * Ends the reload schedules of the views that it made, which would outlive a test. A view cancels
     * its reload only when it turns inactive, so each is switched on and off, and then detached.
     */
    void close() {
        for (RNMoPubNativeView view : views) {
            view.setActive(true);
            view.setActive(false);
        }
        content.removeAllViews();
    }

    /**
     * Keeps the order in which JS received the events.
     */
    List<Event> events(View view, String name) {
        List<Event> found = new ArrayList<>();
        for (Event event : events) {
            if (event.viewTag == view.getId() && event.name.equals(name)) {
                found.add(event);
            }
        }
        return found;
    }

    /**
     * The analytics events of that name, as the Firebase Analytics stand-in writes them to the log.
     */
    static List<String> analytics(String name) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // FirebaseAnalytics logs the name, a space and then the params, so the trailing space
            // keeps "bads_load" from matching "bads_loaded" lines.
            if (item.msg.startsWith(name + " ")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    static final class Event {
        final int viewTag;
        final String name;
        /**
         * The map that the view sent; under ShadowArguments it is a JavaOnlyMap, so tests read its
         * keys directly.
         */
        final WritableMap payload;

        Event(int viewTag, String name, WritableMap payload) {
            this.viewTag = viewTag;
            this.name = name;
            this.payload = payload;
        }
    }
}
