package app.permission;

/**
 * Holds fixed integer constants that are referenced elsewhere; there is no logic here.
 */
public final class StringIds {
    public static final int stringFirst = 2131558405;
    public static final int stringSecond = 2131558440;
    public static final int stringThird = 2131558441;
}
