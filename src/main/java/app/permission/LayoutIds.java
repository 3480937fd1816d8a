/*
 * Integer resource identifiers for four layouts, held as compile-time constants.
 */
package app.permission;

public final class LayoutIds {
    public static final int layoutDialog = 2131492999;
    public static final int layoutItem = 2131493000;
    public static final int layoutList = 2131493001;
    public static final int layoutHint = 2131493002;
}
