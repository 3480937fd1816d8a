/*
 * Looks up colors, dimensions and strings in the application's Resources and caches display
 * metrics computed once by lazy providers. getDimensionPixelSize takes the system path when the
 * adjusted density equals the system one, and otherwise scales the raw dimension by the density
 * ratio. isNarrowScreen and AppLog read the same cached metrics. Several methods at the end only
 * forward to the primary lookups.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Arrays;

public final class DisplayUtils {

  public static final DisplayUtils INSTANCE = new DisplayUtils();

  /**
   * Computed on first access and never refreshed, so later configuration changes are not
   * reflected.
   */
  private static final Lazy displayMetrics = LazyKt.lazy(DisplayMetricsProvider.INSTANCE);

  private static final Lazy densityScale = LazyKt.lazy(DensityScaleProvider.INSTANCE);

  private DisplayUtils() {
  }

  /**
   * API 23 added the theme-aware overload, and null means no theme; older releases use the
   * deprecated single-argument form.
   */
  public static final int getColor(int colorResId) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        ? Utils.INSTANCE.getApplication().getResources().getColor(colorResId, null)
        : Utils.INSTANCE.getApplication().getResources().getColor(colorResId);
  }

  /**
   * Pixel size of a dimension, rescaled when the adjusted density differs from the system one.
   * Rounds like Resources.getDimensionPixelSize, keeping non-zero sizes at least one pixel.
   */
  public static final int getDimensionPixelSize(int dimenResId) {
    Resources resources = Utils.INSTANCE.getApplication().getResources();
    DisplayUtils displayUtils = INSTANCE;
    float density = displayUtils.getDisplayMetrics().density;
    Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
    // The two are equal only when DisplayMetricsProvider left density untouched, because the
    // cached value is otherwise a copy of the system one.
    if (density == resources.getDisplayMetrics().density) {
      return resources.getDimensionPixelSize(dimenResId);
    }
    float scaled = resources.getDimension(dimenResId) * displayUtils.getDensityScale();
    float zero = 0;
    // Rounds half away from zero: 10.4 becomes 10 and -10.6 becomes -11.
    int rounded = (int) (scaled >= zero ? 0.5f + scaled : scaled - 0.5f);
    if (rounded != 0) {
      return rounded;
    }
    // A tiny non-zero size such as 0.3 rounds to 0 but is returned as 1 (or -1 if negative) so it
    // stays visible; only an exact zero returns 0.
    if (scaled == 0.0f) {
      return 0;
    }
    return scaled > zero ? 1 : -1;
  }

  private final float getDensityScale() {
    return ((Number) densityScale.getValue()).floatValue();
  }

  public static final String getString2(int strResId, Object... formatArgs) {
    Intrinsics.checkParameterIsNotNull(formatArgs, "formatArgs");
    // The array copy is passed on as the format arguments to Resources.getString.
    String str = Utils.INSTANCE.getApplication().getResources().getString(strResId, Arrays.copyOf(formatArgs, formatArgs.length));
    Intrinsics.checkExpressionValueIsNotNull(str, "Utils.application.resour…ng(strResId, *formatArgs)");
    return str;
  }

  public static final String[] getStringArray2(int strArrayId) {
    String[] arr = Utils.INSTANCE.getApplication().getResources().getStringArray(strArrayId);
    Intrinsics.checkExpressionValueIsNotNull(arr, "Utils.application.resour…etStringArray(strArrayId)");
    return arr;
  }

  public static final CharSequence getText2(int strResId) {
    CharSequence charSequence = Utils.INSTANCE.getApplication().getResources().getText(strResId);
    Intrinsics.checkExpressionValueIsNotNull(charSequence, "Utils.application.resources.getText(strResId)");
    return charSequence;
  }

  /**
   * Whether the width-to-height ratio lies between 0.54 and 0.61.
   */
  public static final boolean isNarrowScreen() {
    DisplayUtils displayUtils = INSTANCE;
    float w = displayUtils.getDisplayMetrics().widthPixels;
    float h = displayUtils.getDisplayMetrics().heightPixels;
    // Example: 1080x1920 gives 0.5625 and counts as narrow, while 1080x2340 gives about 0.46 and
    // does not. Both bounds are exclusive and use the cached metrics.
    double ratio = w / h;
    return ratio < 0.61 && ratio > 0.54;
  }

  public static DisplayMetrics getDisplayMetrics() {
    return (DisplayMetrics) displayMetrics.getValue();
  }

  // Other names the callers use for the same lookups.
  public static String getString(int strResId, Object... formatArgs) {
    return getString2(strResId, formatArgs);
  }

  public static String getResString(int strResId, Object... formatArgs) {
    return getString2(strResId, formatArgs);
  }

  public static CharSequence text2(int strResId) {
    return getText2(strResId);
  }

  public static int getColor2(int colorResId) {
    return getColor(colorResId);
  }

  public static int dimenToPixelSize(int dimenResId) {
    return getDimensionPixelSize(dimenResId);
  }
}
