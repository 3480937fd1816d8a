/*
 * Holds the fixed result-code sets that ApiResponse checks in isLoginExpired and isPending. Both
 * sets are built once and shared through INSTANCE.
 */
package app.api;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class ResultCodes {
    public static final ResultCodes INSTANCE = new ResultCodes();

    private static final Set<String> loginExpiredCodes = SetsKt.setOf(new String[]{
            "10000",
            "10002",
            "10001"});

    /**
     * These codes differ from "0000", so a pending reply is never isOk.
     */
    private static final Set<String> pendingCodes = SetsKt.setOf(new String[]{
            "0200",
            "0201"});

    public final Set<String> getLoginExpiredCodes() {
        return loginExpiredCodes;
    }

    public final Set<String> getPendingCodes() {
        return pendingCodes;
    }

    private ResultCodes() {
    }
}
