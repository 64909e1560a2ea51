/*
 * Holds three int constants, firstId, secondId and thirdId, shared as one group.
 */
package app.constants;

public final class ViewRes {

    public static final int firstId = 2131296287;

    public static final int secondId = 2131296288;

    public static final int thirdId = 2131296295;
}
