/*
 * Stand-in for the GDT ad SDK, which no registry serves and whose ad network this build cannot
 * reach. It has only the members the app calls; every load ends in the listener's onNoAD.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
