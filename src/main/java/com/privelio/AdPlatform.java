package com.privelio;

/**
 * Ad platform constant; the same value as AdConfig.GDT.
 */
public final class AdPlatform {

    public static final int GDT = AdConfig.GDT;
}
