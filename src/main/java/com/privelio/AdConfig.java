package com.privelio;

/**
 * Ad platform constants. Every GDT constant holds the same value, so a platform getter of
 * AdConfig2 matches whichever of them a screen compares it with.
 */
public final class AdConfig {

    public static final int GDT = 1;

    public static final int PROVIDER_GDT = GDT;
}
