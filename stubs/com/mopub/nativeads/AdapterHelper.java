/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: makes the view of a served ad. The list positions that it is made with, and the binder
 * that getAdView takes, are not read: each ad's renderer has its own.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    /**
     * Creates the ad view through the ad's renderer, fills it and prepares it to report clicks and
     * the impression. A convertView is not reused.
     */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        View view = nativeAd.createAdView(context, parent);
        nativeAd.renderAdView(view);
        nativeAd.prepare(view);
        return view;
    }
}
