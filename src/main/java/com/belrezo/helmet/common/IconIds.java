/*
 * One fixed integer identifier kept as a named compile-time constant.
 */
package com.belrezo.helmet.common;

public final class IconIds {
    public static final int TIME_SEPARATOR = 2131230889;
}
