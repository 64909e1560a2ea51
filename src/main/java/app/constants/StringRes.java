/*
 * Holds a single int constant, stringId, for use across the app.
 */
package app.constants;

public final class StringRes {

    public static final int stringId = 2131427377;
}
