/*
 * Three int constants written as literals, not read from R.
 */
package com.belrezo.helmet.res;

public final class DrawableIds {
  public static final int ID_7F0E0001 = 2131623937;

  public static final int ID_7F0E0003 = 2131623939;

  public static final int ID_7F0E0004 = 2131623940;
}
