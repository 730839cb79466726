/*
 * Shows one native ad inside a vertical LinearLayout that React Native places, and reports its
 * progress to JavaScript and to Firebase Analytics. The props set the screen, size and unit id.
 * loadAd then builds a MoPubNative once, with renderers chosen by size, and posts a request on the
 * main thread. The network listener puts the rendered ad in as the only child and emits onLoad,
 * onError, onPress and onImpression events. Failures, clicks, impressions, offline loads and
 * reactivation each schedule a fresh load 20 seconds later, and a shared process lifecycle
 * observer pauses or resumes that cycle for every attached view.
 */
package com.norlatia.app.videofetch.rnmopub;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.common.util.DeviceUtils;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.norlatia.app.videofetch.rndownloader.util.Scopes;

import free.files.downloader.save.video.manager.R;

import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

public class RNMoPubNativeView extends LinearLayout {
    private static final String TAG = "RNMoPubNativeView";
    /**
     * Any size other than this exact string, including null, selects the list item layouts for all
     * three renderers.
     */
    private static final String SIZE_RECTANGLE = "rectangle";

    /**
     * Passed as local extras on every non-rectangle request; one map is shared by all views and is
     * only filled by the static block below.
     */
    private static final Map<String, Object> fbBannerLocalExtras = new HashMap<>();

    static {
        fbBannerLocalExtras.put("native_banner", true); // 设置 Facebook AD Native Banner
    }

    /**
     * One observer for the whole process; Java runs static initialisers in textual order, so it
     * exists before the next block registers it.
     */
    private static final RNMoPubNativeViewLifecycleObserver lifecycleObserver = new RNMoPubNativeViewLifecycleObserver();

    static {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * The asset set sent with each request; the same EnumSet instance is reused for every view.
     */
    private static final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
            RequestParameters.NativeAdAsset.TITLE,
            RequestParameters.NativeAdAsset.TEXT,
            RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
            RequestParameters.NativeAdAsset.MAIN_IMAGE,
            RequestParameters.NativeAdAsset.ICON_IMAGE,
            RequestParameters.NativeAdAsset.STAR_RATING,
            RequestParameters.NativeAdAsset.SPONSORED
    );

    /**
     * Stays null when the builder class or its eight-int build method cannot be found, and
     * registerFbRender then skips that renderer.
     */
    private static Method fbBuildMethod;

    static {
        try {
            Class<?> fbClass = Class.forName("com.norlatia.app.mopub.facebook.FacebookAdRendererBuilder");
            fbBuildMethod = fbClass.getMethod("build", int.class, int.class, int.class, int.class, int.class, int.class,
                    int.class, int.class);
        } catch (Throwable t) {
            Log.e(TAG, "registerFbRender failed, no found deps.", t);
        }
    }

    private final ReactContext mContext;
    @Nullable
    String mScreen;
    @Nullable
    String mAdSize;
    @Nullable
    String mAdUnitId;
    /**
     * Created on the first loadAd and reused afterwards, so the unit id and size read at that
     * moment fix the renderers and the unit for the life of the view.
     */
    private MoPubNative mMoPubNative;
    /**
     * Changes only through setActive; it starts false and stays false until an ad client exists.
     */
    private boolean mActive;

    /**
     * Handle to the pending delayed load, which the task clears itself when it runs.
     */
    private ScheduledFuture<?> reloadFuture;

    long loadTs; // 开始加载广告

    long loadedTs; // 加载广告成功

    long impressionTs; // 广告展示

    final FirebaseAnalytics analytics;

    public RNMoPubNativeView(Context context) {
        // The cast means only a ReactContext, such as the themed context the manager passes, can
        // build this view; any other Context throws ClassCastException.
        this((ReactContext) context);
    }

    public RNMoPubNativeView(ReactContext context) {
        super(context);
        mContext = context;

        analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());

        // Stacks children top to bottom, fills the parent's width and takes the height of its
        // content.
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
    }

    private void cancelReloadSchedule() {
        if (reloadFuture != null) {
            try {
                // Passing false lets a reload that is already running finish; only one that has
                // not started is stopped.
                reloadFuture.cancel(false);
            } catch (Exception ignore) {
            }
        }
    }

    private MoPubNative createMoPubNative() {
        // The listener closes over this view, so each callback reads its getId() and fields at
        // callback time.
        MoPubNative moPubNative = new MoPubNative(mContext.getApplicationContext(), mAdUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                WritableMap event = Arguments.createMap();
                event.putInt("error_code", nativeErrorCode.getIntCode());
                event.putString("error_msg", nativeErrorCode.toString());

                // The event name must match a key in the manager's bubbling event map for
                // JavaScript to receive it.
                mContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(getId(), "onError", event)
                ;

                Log.d(TAG, "onNativeFail:[" + mScreen + "] - " + mAdUnitId + "; code:" + nativeErrorCode + ";size:" + mAdSize);

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mScreen);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, mScreen);
                params.putString("error_code", nativeErrorCode.toString());
                analytics.logEvent("bads_failed", params);

                // A failed request retries after the 20-second delay rather than at once.
                startReloadSchedule();
            }

            @Override
            public void onNativeLoad(final NativeAd nativeAd) {

                logAdData(nativeAd);

                Log.d(TAG, "onNativeLoad:[" + mScreen + "] - " + mAdUnitId + ";size:" + mAdSize);

                loadedTs = System.currentTimeMillis();

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mScreen);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, mScreen);
                // Load duration in milliseconds since the last loadAd; for example loadTs 1000 and
                // loadedTs 1800 report 800.
                params.putLong(FirebaseAnalytics.Param.VALUE, loadedTs - loadTs);

                analytics.logEvent("bads_loaded", params);

                // The helper returns a view for the loaded ad, built by whichever renderer
                // registered in createMoPubNative handles it.
                AdapterHelper adapterHelper = new AdapterHelper(mContext, 0, 2);
                View nativeAdView = adapterHelper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());

                // Clicks and impressions on the view added below arrive through this listener.
                nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "onClick:[" + mScreen + "] - " + mAdUnitId + ";size:" + mAdSize);

                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mScreen);
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, mScreen);

                        analytics.logEvent("bads_clk", params);

                        mContext
                                .getJSModule(RCTEventEmitter.class)
                                .receiveEvent(getId(), "onPress", null)
                        ;

                        // After a click the ad is replaced 20 seconds later.
                        startReloadSchedule();
                    }

                    @Override
                    public void onImpression(View view) {
                        Log.d(TAG, "onImpression:[" + mScreen + "] - " + mAdUnitId + ";size:" + mAdSize);

                        impressionTs = System.currentTimeMillis();

                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mScreen);
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, mScreen);
                        // Time from load to display; loaded at 1800 and shown at 2300 gives 500.
                        params.putLong(FirebaseAnalytics.Param.VALUE, impressionTs - loadedTs);

                        analytics.logEvent("bads_imp", params);

                        // The ad view is the only child, because onNativeLoad removes everything
                        // before adding it.
                        int height = getChildAt(0).getHeight();

                        WritableMap event = Arguments.createMap();
                        // JavaScript receives the rendered ad's height in pixels.
                        event.putInt("height", height);

                        mContext
                                .getJSModule(RCTEventEmitter.class)
                                .receiveEvent(getId(), "onImpression", event)
                        ;

                        // Re-measures now that the ad has been shown.
                        requestLayout();

                        // Each impression starts the 20-second refresh countdown.
                        startReloadSchedule();
                    }
                });

                removeAllViews();
                RNMoPubNativeView.this.addView(nativeAdView);
                // The overridden requestLayout also posts an explicit measure and layout, so the
                // new child is sized within the current bounds.
                requestLayout();

                mContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(getId(), "onLoad", null)
                ;
            }
        });

        // The layout argument picks rectangle or list item markup, and each id binds one ad asset
        // to a view in that layout.
        MoPubStaticNativeAdRenderer mopubAdRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(SIZE_RECTANGLE.equals(mAdSize) ? R.layout.native_ad_rectangle : R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .sponsoredTextId(R.id.native_sponsored_text_view)
                        .build()
        );

        // Uses the same view ids as the static renderer, but with a media layout in place of the
        // main image.
        GooglePlayServicesAdRenderer admobAdRenderer = new GooglePlayServicesAdRenderer(
                new GooglePlayServicesViewBinder.Builder(
                        SIZE_RECTANGLE.equals(mAdSize) ? R.layout.native_ad_admob_rectangle : R.layout.native_ad_admob_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .sponsoredTextId(R.id.native_sponsored_text_view)
                        .build()
        );

        // Registration order is static, then Google, then the optional Facebook renderer.
        moPubNative.registerAdRenderer(mopubAdRenderer);
        moPubNative.registerAdRenderer(admobAdRenderer);
        registerFbRender(moPubNative);
        return moPubNative;
    }

    /**
     * 统计广告要素的投放数据
     * <p>
     * 1. 供应商
     * 2. 广告标题
     * 3. 广告描述
     * 4. 行动按钮
     */
    private void logAdData(NativeAd nativeAd) {
        // Any reflection or parsing failure is caught and only logged, so the ad still gets shown.
        try {
            BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();

            String nativeAdClassName = baseNativeAd.getClass().getName();
            Log.d(TAG, "nativeAdClassName: " + nativeAdClassName);

            // Takes the simple name up to '$', so "pkg.FacebookNative$Ad" gives "FacebookNative";
            // a name without '$' makes substring throw and lands in the catch.
            int startIndex = nativeAdClassName.lastIndexOf(".") + 1;
            int endIndex = nativeAdClassName.indexOf("$");
            String adProvider = nativeAdClassName.substring(startIndex, endIndex);

            String source = null;
            // Unknown providers leave source null, so nothing is sent to analytics.
            switch (adProvider) {
                case "MoPubCustomEventNative": // mopub api
                    source = "mopub";
                    break;

                case "FacebookNative": // 注意不是 FacebookAdapterConfiguration!!
                    source = "facebook";
                    break;

                case "GooglePlayServicesNative":
                    source = "google";
                    break;

                case "VerizonStaticNativeAd":
                    source = "verizon";
                    break;

                default:
                    break;
            }

            if (source != null) {
                // Getters are looked up by name on the concrete class; a missing one throws
                // NoSuchMethodException, which the catch below logs.
                String title = (String) baseNativeAd.getClass().getMethod("getTitle").invoke(baseNativeAd);
                String description = (String) baseNativeAd.getClass().getMethod("getText").invoke(baseNativeAd);
                String ctaText = (String) baseNativeAd.getClass().getMethod("getCallToAction").invoke(baseNativeAd);

                Log.d(TAG, "ad data is [provider: " + source + ";title: " + title + ";description: " + description + ";ctaText: " + ctaText + "]");

                Bundle params = new Bundle();
                params.putString("title", title);
                params.putString("description", description);
                params.putString("ctaText", ctaText);

                // source only gates this event; it is logged but not put into params.
                analytics.logEvent("nativeAdRecord", params);
            }
        } catch (Exception e) {
            Log.d(TAG, "upload ad data occur an exception: " + e.getMessage() + "\n" + e.toString());
        }
    }

    private void registerFbRender(final MoPubNative moPubNative) {
        if (fbBuildMethod == null) {
            return;
        }

        try {
            // build is static, so the target is null; the arguments are the layout followed by
            // seven view ids, matching the eight-int signature looked up earlier.
            MoPubAdRenderer render = (MoPubAdRenderer) fbBuildMethod.invoke(null,
                    SIZE_RECTANGLE.equals(mAdSize) ? R.layout.native_ad_fb_rectangle : R.layout.native_ad_fb_list_item,
                    R.id.native_title,
                    R.id.native_text,
                    R.id.native_media_view,
                    R.id.native_icon,
                    R.id.native_cta,
                    R.id.native_privacy_information_icon_layout,
                    R.id.native_sponsored_text_view);

            // A null result is skipped rather than registered.
            if (render != null) {
                moPubNative.registerAdRenderer(render);
            }
        } catch (Throwable t) {
            Log.e(TAG, "registerFbRender failed, no found deps.", t);
        }
    }

    private void startReloadSchedule() {
        // Cancelling first means a new schedule replaces any reload that has not yet started.
        cancelReloadSchedule();
        // Runs on the IO scope after 20000 ms; loadAd then posts the request back to the main
        // thread.
        reloadFuture = Scopes.io().postDelayed(() -> {
            reloadFuture = null;
            loadAd();
        }, 20000L);
    }

    void loadAd() {
        // Because the client is created lazily, props must be set before the first load, and later
        // unit or size changes are not picked up.
        if (mMoPubNative == null) {
            mMoPubNative = createMoPubNative();
        }

        final RequestParameters requestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();

        // Only list item requests get the banner extras set here.
        if (!SIZE_RECTANGLE.equals(mAdSize)) {
            mMoPubNative.setLocalExtras(fbBannerLocalExtras); // sets facebook custom info
        }

        // When offline no request is made and a retry is scheduled; the timestamp and event below
        // are recorded in both cases.
        if (DeviceUtils.isNetworkAvailable(mContext)) {
            Scopes.main().post(() -> mMoPubNative.makeRequest(requestParameters));
        } else {
            startReloadSchedule();
        }

        Log.d(TAG, "adLoad:[" + mScreen + "] - " + mAdUnitId + ";size:" + mAdSize);

        // Start time for the bads_loaded duration; it is set after the request is posted, and that
        // request runs later on the main thread.
        loadTs = System.currentTimeMillis();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mScreen);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, mScreen);
        analytics.logEvent("bads_load", params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching turns the reload cycle on, but only if an ad client already exists.
        setActive(true);
        requestLayout();

        // Registered so process pause and start reach this view; onDetachedFromWindow removes it
        // again.
        lifecycleObserver.views.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setActive(false);

        lifecycleObserver.views.remove(this);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Each call posts a pass that measures to the current width and height exactly and lays
        // out within the same bounds, which places children added after the host's layout pass.
        post(() -> {
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
            );
            layout(getLeft(), getTop(), getRight(), getBottom());
        });
    }

    void setActive(boolean active) {
        // Ignored until the first loadAd creates the client, and ignored when the flag already
        // matches, so repeated calls do not restart the countdown.
        if (mMoPubNative != null && active != this.mActive) {
            mActive = active;
            if (active) {
                // Activation reloads after the 20-second delay rather than at once.
                startReloadSchedule();
            } else {
                cancelReloadSchedule();
            }
        }
    }

    void setAdScreen(@Nullable String adScreen) {
        mScreen = adScreen;
    }

    void setAdSize(@Nullable String adSize) {
        // Setters only store values for the next loadAd; size and unit id matter only for the
        // first load, which builds the client.
        mAdSize = adSize;
    }

    void setAdUnitId(@Nullable String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public static class RNMoPubNativeViewLifecycleObserver implements LifecycleObserver {
        /**
         * Attached views in attach order, read on lifecycle events and changed on attach and
         * detach.
         */
        public LinkedList<RNMoPubNativeView> views = new LinkedList<>();

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            // Pause deactivates every listed view, cancelling its pending reload.
            for (RNMoPubNativeView view : views) {
                view.setActive(false);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            // ON_START, not ON_RESUME, reactivates the views, so a start after a pause restarts
            // each 20-second countdown.
            for (RNMoPubNativeView view : views) {
                view.setActive(true);
            }
        }

    }
}
