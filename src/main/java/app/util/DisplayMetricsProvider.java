/*
 * Builds the DisplayMetrics that DisplayUtils caches: a copy of the system metrics, with density
 * forced to 2.75 on screens at least 1080 px wide.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.res.Resources;
import android.util.DisplayMetrics;

final class DisplayMetricsProvider extends Lambda<DisplayMetrics> implements Function0<DisplayMetrics> {
  public static final DisplayMetricsProvider INSTANCE = new DisplayMetricsProvider();

  DisplayMetricsProvider() {
    super(0);
  }

  @Override
  public final DisplayMetrics invoke() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    Resources resources = Utils.INSTANCE.getApplication().getResources();
    Intrinsics.checkExpressionValueIsNotNull(resources, "Utils.application.resources");
    DisplayMetrics resModel = resources.getDisplayMetrics();
    // Copying with setTo leaves the Resources' own metrics untouched while density is overridden
    // below.
    displayMetrics.setTo(resModel);
    // Only density changes; densityDpi and the other fields keep their system values. The width is
    // read once at first use.
    if (displayMetrics.widthPixels >= 1080) {
      displayMetrics.density = 2.75f;
    }
    return displayMetrics;
  }
}
