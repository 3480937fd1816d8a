package com.belrezo.helmet.res;

import com.belrezo.helmet.R;

public final class LayoutIds {
  /**
   * ID_7F0800A6 holds 0x7F0800A6, that is 2131230886.
   */
  public static final int ID_7F0800A6 = 2131230886;

  public static final int ID_7F0800AA = 2131230890;

  /**
   * The digit strip bitmap that the home screen gives to TimeView.
   */
  public static final int helmet_time_bitmap = R.drawable.helmet_time_bitmap;
}
