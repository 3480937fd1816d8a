/*
 * Catches input while the device's show-prompt setting is off and answers with the
 * permission-check reply. Acceptance depends only on that setting, not on intent or service.
 */
package com.belrezo.base.aiui.nlp.handler;

import com.belrezo.base.aiui.ReplyStrings;
import com.belrezo.base.aiui.nlp2.NlpData;
import com.belrezo.helmet.device.DeviceSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util.DisplayUtils;

public final class VoicePermissionHandler implements NlpHandler {
    private VoicePermissionHandler() {
    }

    private static String name = "VoicePermissionCheckHandler";

    @Override
    public boolean accepts(NlpData nlpData) {
        // The flag is inverted, so the handler takes the input only when isShowPrompt is false.
        return !DeviceSettings.INSTANCE.isShowPrompt();
    }

    @Override
    public void handle(NlpData data) {
        // Only the reply is set, and consumed and the session flag are left untouched.
        data.setReply(DisplayUtils.getString2(ReplyStrings.PERMISSION_CHECK_REPLY));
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

    public static final VoicePermissionHandler instance;
    static {
        instance = new VoicePermissionHandler();
    }
}
