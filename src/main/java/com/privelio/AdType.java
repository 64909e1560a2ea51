package com.privelio;

/**
 * Ad type constant; the same value as AdConfig.GDT.
 */
public final class AdType {

    public static final int TYPE_GDT = AdConfig.GDT;
}
