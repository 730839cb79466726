/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: an ad as a network serves it. Stand-in ads hold text alone: a title, a text and a call to
 * action.
 */
package com.mopub.nativeads;

public abstract class BaseNativeAd {
    private final String title;
    private final String text;
    private final String callToAction;

    protected BaseNativeAd(String title, String text, String callToAction) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
