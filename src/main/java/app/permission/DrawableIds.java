/*
 * Integer resource identifier for one drawable, held as a constant.
 */
package app.permission;

public final class DrawableIds {
    public static final int drawableFirst = 2131165338;
}
