/*
 * Supplies the current process id as decimal text; FileLogger's writer evaluates it through a
 * Lazy, so once per handler.
 */
package app.logging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PidProvider extends Lambda<String> implements Function0<String> {
    public static final PidProvider INSTANCE = new PidProvider();

    PidProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return String.valueOf(android.os.Process.myPid());
    }
}
