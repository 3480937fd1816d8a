/*
 * Shows one toast when run. ToastUtils posts it to the main looper, so the Toast is created on the
 * UI thread whichever thread asked for it.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
  final Context context;
  final CharSequence message;
  final int duration;

  ToastRunnable(Context context, CharSequence message, int duration) {
    this.context = context;
    this.message = message;
    this.duration = duration;
  }

  @Override
  public final void run() {
    Toast.makeText(context, message, duration).show();
  }
}
