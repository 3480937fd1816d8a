/*
 * Exposes one view id from the generated R class as a static constant, set when the class
 * initializes.
 */
package app.util;

import com.belrezo.helmet.R;

public final class ResIds {

  public static final int resourceId;

  static {
    resourceId = R.id.tv_dally;
  }
}
