/*
 * Tests RNMoPubNativeView end to end through ReactHost. setUp stocks "mopub-unit" with a MoPub ad
 * before each test. Each case makes views with props and lets the main looper deliver the ad
 * responses. It then counts the events each view tag sent to JS, the Firebase analytics lines and
 * the view's own log lines. tearDown closes the host so that reload schedules end with the test.
 * The 20-second reloads are awaited with Thread.sleep, so two cases each take more than twenty
 * seconds of real time.
 */
package com.norlatia.app.videofetch.rnmopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mopub.nativeads.GooglePlayServicesNative;
import com.mopub.nativeads.MoPubCustomEventNative;
import com.mopub.nativeads.MoPubNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import free.files.downloader.save.video.manager.R;

@RunWith(RobolectricTestRunner.class)
public class RNMoPubNativeViewTest {
    private ReactHost host;

    @Before
    public void setUp() {
        host = new ReactHost(false);
        MoPubNative.stock("mopub-unit", new MoPubCustomEventNative.MoPubStaticNativeAd("Title", "Text", "Install"));
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Runs what is already posted to the main looper without moving its clock; MoPubNative answers
     * every request there, so no load or error arrives until this is called.
     */
    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view that has shown its ad and is then attached, so that the attach schedules a reload. */
    private RNMoPubNativeView loadedThenAttached(String screen) {
        RNMoPubNativeView view = host.createView("unitId", "mopub-unit", "screen", screen);
        // Delivers the first ad while the view is still detached, so each such view starts with
        // exactly one onLoad.
        runMainLooper();
        host.attach(view);
        return view;
    }

    private int loads(View view) {
        // Counts the onLoad events sent to this view's id, because ReactHost matches events to
        // views by tag.
        return host.events(view, "onLoad").size();
    }

    @Test
    public void stockedUnitShowsItsAdInTheLayoutForItsSizeAndProvider() {
        // Stocked with the AdMob ad type; the view on this unit is expected to show a layout that
        // holds native_media_layout.
        MoPubNative.stock("admob-unit", new GooglePlayServicesNative.GooglePlayServicesNativeAd("Ad", "Served", "Open"));
        RNMoPubNativeView rectangle = host.createView("unitId", "mopub-unit", "size", "rectangle", "screen", "home");
        RNMoPubNativeView listItem = host.createView("unitId", "mopub-unit", "screen", "list");
        RNMoPubNativeView admob = host.createView("unitId", "admob-unit", "size", "rectangle", "screen", "admob");
        host.attach(rectangle);
        host.attach(listItem);
        host.attach(admob);
        // One pass answers all three requests, in the order the views were created, since the main
        // looper runs its posts first in, first out.
        runMainLooper();

        View rectangleAd = rectangle.getChildAt(0);
        assertEquals(1, rectangle.getChildCount());
        // The rectangle size gives a vertical layout with a main image.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) rectangleAd).getOrientation());
        assertNotNull(rectangleAd.findViewById(R.id.native_main_image));
        assertEquals("Title", ((TextView) rectangleAd.findViewById(R.id.native_title)).getText().toString());
        assertEquals("Text", ((TextView) rectangleAd.findViewById(R.id.native_text)).getText().toString());
        assertEquals("Install", ((TextView) rectangleAd.findViewById(R.id.native_cta)).getText().toString());
        assertEquals(1, loads(rectangle));

        // With no size prop, the list-item layout is horizontal, still with a main image.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) listItem.getChildAt(0)).getOrientation());
        assertNotNull(listItem.getChildAt(0).findViewById(R.id.native_main_image));
        assertEquals(1, loads(listItem));

        View admobAd = admob.getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) admobAd).getOrientation());
        assertNotNull(admobAd.findViewById(R.id.native_media_layout));
        assertEquals("Served", ((TextView) admobAd.findViewById(R.id.native_text)).getText().toString());
        assertEquals(1, loads(admob));

        assertEquals(3, ReactHost.analytics("bads_load").size());
        assertEquals(3, ReactHost.analytics("bads_loaded").size());
        // There is one of each per view. Index 2 is the admob view, because records follow the
        // response order, and its call to action "Open" shows in the record.
        assertEquals(3, ReactHost.analytics("nativeAdRecord").size());
        assertTrue(ReactHost.analytics("nativeAdRecord").get(2).contains("ctaText=Open"));
        // Counts matching log lines: the two MoPub-served views give 2, and the admob view gives
        // 1.
        assertEquals(2, logged("provider: mopub;"));
        assertEquals(1, logged("provider: google;"));
    }

    private static int logged(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RNMoPubNativeView")) {
            // Every matching line counts, so one message logged twice counts twice.
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void adOfAnUnknownProviderIsShownButNotRecorded() {
        // As a subclass of MoPubStaticNativeAd it is still accepted by a registered renderer, so
        // the view loads; only the record depends on the provider.
        MoPubNative.stock("other-unit", new OtherNetworkAd());
        RNMoPubNativeView view = host.createView("unitId", "other-unit", "screen", "other");
        runMainLooper();

        assertEquals(1, loads(view));
        assertEquals(0, ReactHost.analytics("nativeAdRecord").size());
    }

    /** Its provider, from its outer class name, is RNMoPubNativeViewTest, which no case names. */
    static class OtherNetworkAd extends MoPubCustomEventNative.MoPubStaticNativeAd {
        OtherNetworkAd() {
            super("Other", "Network", "Go");
        }
    }

    @Test
    public void failedRequestSendsOnErrorAndLogsIt() {
        // Nothing is stocked for this unit, so MoPubNative answers with NETWORK_NO_FILL.
        RNMoPubNativeView view = host.createView("unitId", "unknown-unit", "screen", "failing");
        runMainLooper();

        assertEquals(1, host.events(view, "onError").size());
        ReactHost.Event error = host.events(view, "onError").get(0);
        assertTrue(error.payload.hasKey("error_code"));
        assertTrue(error.payload.getString("error_msg").length() > 0);
        assertEquals(0, loads(view));
        assertEquals(1, ReactHost.analytics("bads_failed").size());
        // The screen prop given at creation is what bads_failed reports as item_name.
        assertTrue(ReactHost.analytics("bads_failed").get(0).contains("item_name=failing"));
    }

    @Test
    public void offlineViewRequestsNothingAndAsksAgainAfter20Seconds() throws InterruptedException {
        ConnectivityManager connectivity =
                (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored after the offline request.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, DeviceUtils.isNetworkAvailable returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RNMoPubNativeView view = host.createView("unitId", "mopub-unit", "screen", "offline");
        runMainLooper();

        // Neither onLoad nor onError is sent while offline, yet the attempt is still logged as
        // bads_load.
        assertEquals(0, host.events.size());
        assertEquals(1, ReactHost.analytics("bads_load").size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Covers the 20-second wait with 2 seconds to spare; the new ad response still waits on
        // the main looper, hence runMainLooper.
        Thread.sleep(22_000);
        runMainLooper();
        assertEquals(1, loads(view));
    }

    @Test
    public void clickSendsOnPressAndImpressionSendsOnImpressionWithTheAdHeight() {
        RNMoPubNativeView view = host.createView("unitId", "mopub-unit", "screen", "clicks");
        host.attach(view);
        runMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, host.events(view, "onImpression").size());
        int height = host.events(view, "onImpression").get(0).payload.getInt("height");
        assertTrue(height > 0);
        // The payload height must equal the ad view's own laid-out height, not a fixed size.
        assertEquals(view.getChildAt(0).getHeight(), height);
        assertEquals(1, ReactHost.analytics("bads_imp").size());

        // A click on the ad view itself, the first child, sends onPress to JS and logs bads_clk.
        view.getChildAt(0).performClick();
        assertEquals(1, host.events(view, "onPress").size());
        assertEquals(1, ReactHost.analytics("bads_clk").size());
    }

    @Test
    public void reloadComesAfter20SecondsUnlessInactiveDetachedOrAppPaused() throws InterruptedException {
        // The process lifecycle is driven by hand here; ON_RESUME comes first, so that the paused
        // view is loaded and attached while the app runs.
        LifecycleRegistry app = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        app.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        RNMoPubNativeView paused = loadedThenAttached("paused");
        // Pausing the app after that attach keeps the paused view from reloading at 20 seconds.
        app.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);

        RNMoPubNativeView kept = loadedThenAttached("kept");
        RNMoPubNativeView inactive = loadedThenAttached("inactive");
        // Turning active off sends a new batch of props, which loads once more and keeps the
        // reload from ever coming.
        host.update(inactive, "active", false);
        RNMoPubNativeView detached = loadedThenAttached("detached");
        // Detached before its reload is due, so it stays at one load.
        host.detach(detached);
        runMainLooper();
        assertEquals(2, loads(inactive)); // each batch of props loads

        Thread.sleep(10_000);
        // About 10 seconds in, stopping and starting the app schedules the paused view's reload
        // for about 30 seconds.
        app.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        app.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Thread.sleep(12_000);
        runMainLooper();
        // At about 22 seconds, only kept has reloaded; it was attached while the app was paused
        // and then left alone.
        assertEquals(2, loads(kept));
        assertEquals(1, loads(paused));
        assertEquals(2, loads(inactive));
        assertEquals(1, loads(detached));

        Thread.sleep(10_000);
        runMainLooper();
        assertEquals(2, loads(paused)); // the app's start scheduled it
        // Still 2 at about 32 seconds, so the start at 10 seconds gave kept no extra reload at 30.
        assertEquals(2, loads(kept));
    }
}
