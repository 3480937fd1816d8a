/*
 * Integer resource identifiers for two attributes, held as constants.
 */
package app.permission;

public final class AttrIds {
    public static final int attrFirst = 2130771993;
    public static final int attrSecond = 2130771996;
}
