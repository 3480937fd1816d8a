/*
 * Lists the two kinds of detail this code can name: banner and help.
 */
package com.belrezo.helmet.api.request2;

public enum DetailType {
    BANNER_DETAIL,
    HELP_DETAIL
}
