/*
 * Holds one integer raw resource id constant, miscRef, as a literal.
 */
package com.belrezo.helmet.resourceids;

public final class RawIds {
    public static final int miscRef = 2131623937;
}
