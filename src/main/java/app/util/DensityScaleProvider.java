package app.util;

import android.content.res.Resources;

final class DensityScaleProvider extends d.y.d.l implements d.y.c.a {
  public static final DensityScaleProvider INSTANCE = new DensityScaleProvider();

  DensityScaleProvider() {
    super(0);
  }

  /**
   * Adjusted density over system density, for example 2.75 / 3.0 ≈ 0.917. It is exactly 1 when the
   * width is below 1080 px.
   */
  public final float computeDensityScale() {
    float scaleDensity =
        DisplayUtils.INSTANCE.getDisplayMetrics().density;
    Resources resources = Utils.INSTANCE.getApplication().getResources();
    d.y.d.k.b(resources, "Utils.application.resources");
    return scaleDensity / resources.getDisplayMetrics().density;
  }

  @Override
  public Object invoke() {
    return computeDensityScale();
  }
}
