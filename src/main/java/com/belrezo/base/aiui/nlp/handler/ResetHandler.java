/*
 * Catch-all handler that accepts every NlpData and resets it to unconsumed while keeping the
 * session open, leaving the reply as it was.
 */
package com.belrezo.base.aiui.nlp.handler;

import com.belrezo.base.aiui.nlp2.NlpData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetHandler implements NlpHandler {
    private ResetHandler() {
    }

    private static String name = "";

    @Override
    public void handle(NlpData data) {
        data.setConsumed(false);
        data.setContinueSession(true);
    }

    @Override
    public boolean accepts(NlpData nlpData) {
        // Unlike the other handlers, acceptance bypasses the default implementation, so this
        // handler matches any input.
        return true;
    }

    @Override
    public String handleIgnoreNlpAnswer(boolean handled, Function0<Unit> callback) {
        return NlpHandler.DefaultImpls.handleIgnoreNlpAnswer(this, handled, callback);
    }

    @Override
    public boolean isScreenOff() {
        return NlpHandler.DefaultImpls.isScreenOff(this);
    }

    @Override
    public String getHandlerId() {
        return name;
    }

    public static final ResetHandler instance;
    static {
        instance = new ResetHandler();
    }
}
