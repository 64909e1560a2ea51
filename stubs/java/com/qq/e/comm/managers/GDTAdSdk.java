/*
 * Stand-in for the GDT ad SDK, which no registry serves and whose ad network this build cannot
 * reach. It has only the members the app calls; every load ends in the listener's onNoAD.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    /** There is no ad network to register with. */
    public static void init(Context context, String appId) {
    }
}
