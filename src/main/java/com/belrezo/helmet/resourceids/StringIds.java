/*
 * Holds three integer string resource id constants, each as a fixed literal.
 */
package com.belrezo.helmet.resourceids;

public final class StringIds {
    public static final int hintText = 2131099701;
    public static final int buttonText = 2131099741;
    public static final int titleText = 2131099754;
}
