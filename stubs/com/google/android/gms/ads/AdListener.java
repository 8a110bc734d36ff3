/*
 * Stand-in for the ad network's listener (com.google.android.gms.ads.AdListener).
 */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the real class also has failure, open, click and close callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
