/*
 * Lazily computes the ratio of the adjusted density reported by DisplayUtils to the system
 * density; DisplayUtils uses it to rescale dimensions.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.res.Resources;

final class DensityScaleProvider extends Lambda implements Function0 {
  public static final DensityScaleProvider INSTANCE = new DensityScaleProvider();

  DensityScaleProvider() {
    super(0);
  }

  /**
   * Example: an adjusted 2.75 over a system 3.0 gives about 0.917. When the density is not
   * overridden the ratio is 1.
   */
  public final float computeDensityScale() {
    float scaleDensity =
        DisplayUtils.INSTANCE.getDisplayMetrics().density;
    Resources resources = Utils.INSTANCE.getApplication().getResources();
    Intrinsics.checkExpressionValueIsNotNull(resources, "Utils.application.resources");
    return scaleDensity / resources.getDisplayMetrics().density;
  }

  @Override
  public Object invoke() {
    return computeDensityScale();
  }
}
