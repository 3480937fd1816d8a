/*
 * One int constant written as a literal, not read from R.
 */
package com.belrezo.helmet.res;

public final class StringIds {
  public static final int ID_7F1000AA = 2131755178;
}
