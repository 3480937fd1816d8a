/*
 * Adapts a Kotlin Function0 to Runnable so AudioPlayer can post it to a Handler; the action must
 * return non-null.
 */
package app.audio.player;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class PostedAction implements Runnable {
   private final Function0 action;

   PostedAction(Function0 action) {
      this.action = action;
   }

   @Override
   public final void run() {
      Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(), "invoke(...)");
   }
}
