/*
 * Shows toasts from any thread by posting a ToastRunnable to a handler on the main looper, always
 * with the application context. String resources are resolved at call time through DisplayUtils.
 * cancelToasts drops posted toasts that have not run yet and does not hide one already on screen.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

  public static final ToastUtils INSTANCE = new ToastUtils();
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  private ToastUtils() {
  }

  public static final void cancelToasts() {
    // A null token removes every pending callback and message on this handler, and the handler
    // carries only toasts.
    mainHandler.removeCallbacksAndMessages(null);
  }

  public static final void showToast(int resId) {
    Context appCtx = Utils.INSTANCE.getApplication().getApplicationContext();
    Intrinsics.checkExpressionValueIsNotNull(appCtx, "Utils.application.applicationContext");
    INSTANCE.postToast(DisplayUtils.getString2(resId), Toast.LENGTH_SHORT, appCtx);
  }

  public static final void showToast(CharSequence message) {
    Intrinsics.checkParameterIsNotNull(message, "message");
    Context appCtx = Utils.INSTANCE.getApplication().getApplicationContext();
    Intrinsics.checkExpressionValueIsNotNull(appCtx, "Utils.application.applicationContext");
    INSTANCE.postToast(message, Toast.LENGTH_SHORT, appCtx);
  }

  /**
   * The parameter order here (message, duration, context) differs from ToastRunnable's constructor
   * (context, message, duration).
   */
  private final void postToast(CharSequence message, int duration, Context context) {
    mainHandler.post(new ToastRunnable(context, message, duration));
  }

  public static final void showLongToast(int resId) {
    Context appCtx = Utils.INSTANCE.getApplication().getApplicationContext();
    Intrinsics.checkExpressionValueIsNotNull(appCtx, "Utils.application.applicationContext");
    INSTANCE.postToast(DisplayUtils.getString2(resId), Toast.LENGTH_LONG, appCtx);
  }

  // Other names the callers use for showToast.
  public static void show(int resId) {
    showToast(resId);
  }

  public static void show(CharSequence message) {
    showToast(message);
  }

  public static void showToastRes(int resId) {
    showToast(resId);
  }
}
