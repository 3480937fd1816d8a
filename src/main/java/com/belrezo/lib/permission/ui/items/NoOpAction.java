/*
 * A zero-argument Kotlin function that does nothing and returns Unit. PermissionItem uses its
 * shared instance as the action until bind installs a refresh.
 */
package com.belrezo.lib.permission.ui.items;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    public final void run() {
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
