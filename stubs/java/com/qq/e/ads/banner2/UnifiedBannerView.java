/*
 * Stand-in for the GDT ad SDK, which no registry serves and whose ad network this build cannot
 * reach. It has only the members the app calls; every load ends in the listener's onNoAD.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        listener.onNoAD(AdError.noNetwork());
    }

    public void destroy() {
        removeAllViews();
    }
}
