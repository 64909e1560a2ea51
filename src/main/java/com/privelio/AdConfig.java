package com.privelio;

/**
 * Ad platform constants.
 */
public final class AdConfig {

    public static final int GDT = 1;
}
