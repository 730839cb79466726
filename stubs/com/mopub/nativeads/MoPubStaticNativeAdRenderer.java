/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: draws the ads that MoPub itself serves: inflates the binder's layout and fills its title,
 * text and call to action.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Unlike the MoPub renderer, which also loads the main image, icon and privacy icon, this stub
 * sets only the three text fields.
 */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
        ((TextView) view.findViewById(viewBinder.titleId)).setText(ad.getTitle());
        ((TextView) view.findViewById(viewBinder.textId)).setText(ad.getText());
        ((TextView) view.findViewById(viewBinder.callToActionId)).setText(ad.getCallToAction());
    }

    @Override
    public boolean supports(BaseNativeAd ad) {
        return ad instanceof MoPubCustomEventNative.MoPubStaticNativeAd;
    }
}
