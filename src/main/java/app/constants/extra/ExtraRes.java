/*
 * Holds a single int constant, extraId, kept in its own subpackage.
 */
package app.constants.extra;

public final class ExtraRes {

    public static final int extraId = 2130968639;
}
