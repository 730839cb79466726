/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: the layout of an AdMob ad view and the ids of its parts. The media layout id is taken and
 * not kept, as stand-in ads hold text alone.
 */
package com.mopub.nativeads;

public class GooglePlayServicesViewBinder extends ViewBinder {
    GooglePlayServicesViewBinder(Builder builder) {
        super(builder);
    }

    public static class Builder extends ViewBinder.Builder<Builder> {
        public Builder(int layoutId) {
            super(layoutId);
        }

        public Builder mediaLayoutId(int id) {
            return this;
        }

        @Override
        public GooglePlayServicesViewBinder build() {
            return new GooglePlayServicesViewBinder(this);
        }
    }
}
