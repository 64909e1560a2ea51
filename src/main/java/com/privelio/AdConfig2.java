package com.privelio;

/**
 * Static ad and database settings. Ads are on only when SplashActivity has found that the install
 * day is over, and they all run on GDT. The database path is the one CoverActivity copies to.
 */
public final class AdConfig2 {

    /**
     * Set by SplashActivity on every launch; false on the install day.
     */
    public static boolean installDateChanged = false;

    /**
     * True: a received interstitial is shown on the next refresh. False: refreshes only load one.
     */
    static boolean spotShowMode = true;

    static String dbPath;

    public static boolean isAdEnabled() {
        return installDateChanged;
    }

    public static int getBannerPlatform() {
        return AdConfig.GDT;
    }

    public static int getInterstitialPlatform() {
        return AdConfig.GDT;
    }

    public static boolean isInterstitialShowMode() {
        return spotShowMode;
    }

    public static void setDbPath(String path) {
        dbPath = path;
    }

    public static String getDbPath() {
        return dbPath;
    }

    /**
     * The shipped database stores its text plain, so the text is handed back as it is.
     */
    public static String decode(String text) {
        return text;
    }
}
