/*
 * Holds a single int constant, layoutId, for use across the app.
 */
package app.constants;

public final class LayoutRes {

    public static final int layoutId = 2130968637;
}
