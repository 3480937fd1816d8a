/*
 * Carries a required help page and an int router type in an immutable message, with no toString of
 * its own.
 */
package app.message.router;

import app.model.HelpPage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.voice.message.BaseMessage;

public final class RouterMessage extends BaseMessage {
    /**
     * Singleton companion with no members, built once at class load.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * 路由界面类型
     */
    private final int routerType;
    /**
     * 路由界面信息
     */
    private final HelpPage routerInfo;

    public RouterMessage(HelpPage routerInfo, int routerType) {
        // A null help page throws here; routerType is taken as given with no range check.
        Intrinsics.checkParameterIsNotNull(routerInfo, "routerInfo");
        this.routerInfo = routerInfo;
        this.routerType = routerType;
    }

    /**
     * Only bit value 2 of mask is read: when set, routerType becomes 0. The marker argument is never
     * read.
     */
    public RouterMessage(HelpPage routerInfo, int routerType, int mask, DefaultConstructorMarker marker) {
        this(routerInfo, (mask & 2) != 0 ? 0 : routerType);
    }

    public final int getRouterType() {
        return this.routerType;
    }

    public final HelpPage getRouterInfo() {
        return this.routerInfo;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker is never read; the Companion field passes null to it.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
