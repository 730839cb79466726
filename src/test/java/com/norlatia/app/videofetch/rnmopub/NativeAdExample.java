/*
 * Runs a whole session in Robolectric and prints its results instead of asserting them. The host
 * lists the package's modules and view manager, one MoPub ad is stocked, and three views are
 * created and attached. The main looper then delivers the ad responses, and each view is checked
 * for an ad title. Two views share the stocked unit; the third asks for an unstocked unit and so
 * shows none.
 */
package com.norlatia.app.videofetch.rnmopub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.mopub.nativeads.MoPubCustomEventNative;
import com.mopub.nativeads.MoPubNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import free.files.downloader.save.video.manager.R;

/**
 * Plays a React Native app that shows three native ads, and prints what reaches JavaScript. Run it
 * with: mvn test -Dtest=NativeAdExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdExample {

    @Test
    public void run() {
        // true makes the host print every event that JS receives, which is the example's main
        // output.
        ReactHost host = new ReactHost(true);
        for (NativeModule module : host.modules) {
            System.out.println("native module: " + module.getName());
        }
        System.out.println("view manager: " + host.viewManagers.get(0).getName());

        MoPubNative.stock("example-unit", new MoPubCustomEventNative.MoPubStaticNativeAd(
                "Video Saver", "Keep the videos you like for offline viewing.", "Install"));
        RNMoPubNativeView[] views = {
                host.createView("unitId", "example-unit", "size", "rectangle", "screen", "home"),
                host.createView("unitId", "example-unit", "screen", "downloads"),
                host.createView("unitId", "unstocked-unit", "screen", "settings"),
        };
        for (RNMoPubNativeView view : views) {
            host.attach(view);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the looper clock one second on, as the impression test does before it expects
        // onImpression.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (RNMoPubNativeView view : views) {
            // Null when no ad layout was added to the view, as for the unstocked unit.
            TextView title = view.findViewById(R.id.native_title);
            System.out.println("view " + view.getId() + " (" + view.mScreen + ") shows "
                    + (title == null ? "no ad" : "the ad titled \"" + title.getText() + "\""));
        }
        System.out.println("clicking the ad of view " + views[0].getId());
        // The ad layout is the view's first child, and a click on it reaches JS as onPress.
        views[0].getChildAt(0).performClick();
    }
}
