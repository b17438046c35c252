package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's initialisation status; the app only receives it.
 */
public interface InitializationStatus {
}
