/*
 * Stand-in for the GDT ad SDK, which no registry serves and whose ad network this build cannot
 * reach. It has only the members the app calls; every load ends in the listener's onNoAD.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onNoAD(AdError.noNetwork());
    }

    /** Nothing was received, so there is nothing to show. */
    public void show() {
    }

    public void destroy() {
    }
}
