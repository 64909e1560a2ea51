/*
 * Stand-in for the GDT ad SDK, which no registry serves and whose ad network this build cannot
 * reach. It has only the members the app calls; every load ends in the listener's onNoAD.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
