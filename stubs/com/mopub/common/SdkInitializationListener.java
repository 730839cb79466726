/*
 * Stand-in for the MoPub SDK, an ad service that no reachable registry serves: told when the SDK
 * has started.
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
