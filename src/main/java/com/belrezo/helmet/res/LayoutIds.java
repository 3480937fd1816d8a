package com.belrezo.helmet.res;

public final class LayoutIds {
  /**
   * ID_7F0800A6 holds 0x7F0800A6, that is 2131230886.
   */
  public static final int ID_7F0800A6 = 2131230886;

  public static final int ID_7F0800AA = 2131230890;
}
