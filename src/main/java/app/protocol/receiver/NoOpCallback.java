/*
 * Fits Kotlin's two-argument function type, so AudioFrameHandler always has a callback; invoke
 * turns the type into a byte and returns Unit.
 */
package app.protocol.receiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Default callback that ignores every reported value
final class NoOpCallback extends Lambda implements Function2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(2);
    }

    public final void accept(byte type, Object value) {
        // Only a null value has an effect: this check throws.
        Intrinsics.checkParameterIsNotNull(value, "<anonymous parameter 1>");
    }

    @Override
    public Object invoke(Object type, Object value) {
        accept(((Number) type).byteValue(), value);
        return Unit.INSTANCE;
    }
}
