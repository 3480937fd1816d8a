/*
 * Holds one integer resource id constant, marginPrimary, as a fixed literal.
 */
package com.belrezo.helmet.resourceids;

public final class LayoutIds {
    public static final int marginPrimary = 2131165267;
}
