/*
 * Stand-in for the MoPub SDK and its AdMob adapter, an ad service that no reachable registry
 * serves: the layout of an ad view and the ids of its parts. The image, icon, privacy and sponsored
 * ids are taken and not kept, as stand-in ads hold text alone.
 */
package com.mopub.nativeads;

public class ViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;

    ViewBinder(Builder<?> builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
    }

    /**
     * B is the builder's own class, so that a subclass's setters chain with its own.
     */
    public static class Builder<B extends Builder<B>> {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public B titleId(int id) {
            titleId = id;
            return self();
        }

        public B textId(int id) {
            textId = id;
            return self();
        }

        public B callToActionId(int id) {
            callToActionId = id;
            return self();
        }

        public B mainImageId(int id) {
            return self();
        }

        public B iconImageId(int id) {
            return self();
        }

        public B privacyInformationIconImageId(int id) {
            return self();
        }

        public B sponsoredTextId(int id) {
            return self();
        }

        /**
         * Unlike MoPub's builder, this one has no addExtra or addExtras for ids of further views,
         * so only the title, text and call-to-action ids reach the renderer.
         */
        public ViewBinder build() {
            return new ViewBinder(this);
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
