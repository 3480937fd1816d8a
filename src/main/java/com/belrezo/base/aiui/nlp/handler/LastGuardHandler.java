/*
 * Last handler for free text. Which path runs depends on the hardware flags and on how the
 * payload's "text" matches TextMatcher: it replies with the current queued prompt, starts a map
 * navigation to the text after a prefix, or starts a search for a question topic. handle drives
 * the flow and chooseReply picks the navigation reply. Both check screen-off and overlay
 * permission before acting.
 */
package com.belrezo.base.aiui.nlp.handler;

import com.belrezo.base.aiui.ReplyStrings;
import com.belrezo.base.aiui.nlp2.NlpData;
import com.belrezo.base.aiui.util.MapNavigator;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.device.PromptQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.event.EventBusHelper;
import app.message.search.SearchAction;
import app.message.search.SearchMessage;
import app.util.DisplayUtils;
import app.util.Utils;
import app.util.QuestionParser;
import app.util.TextMatcher;
import app.permission.manager.PermissionManager;

public final class LastGuardHandler implements NlpHandler {
    private LastGuardHandler() {
    }

    private static String name = "LastGuard";

    @Override
    public void handle(NlpData data) {
        DeviceSettings settings = DeviceSettings.INSTANCE;
        // This stays unassigned on the search path, which returns early and leaves the payload's
        // reply as it was.
        String reply;
        // The else branch runs only on hardware that is neither base nor A05 and when the text
        // matches the pattern. In that case the current prompt becomes the reply and the result is
        // marked consumed.
        if (!settings.isNotBaseHardware() || !settings.isNotHardwareA05()
                || !TextMatcher.INSTANCE.matchesPattern(data.getPayload().getString("text"))) {
            String prefix;
            // On base hardware the prefix is never extracted, so base hardware always takes the
            // search path. prefix is assigned only when the left side is false.
            if (!settings.isNotBaseHardware()
                    || (prefix = TextMatcher.INSTANCE.extractAfterPrefix(data.getPayload().getString("text"))) == null) {
                // A search starts only with the screen on, no overlay permission needed and a
                // topic found. Otherwise nothing is changed.
                if (!isPhoneScreenOff() && !PermissionManager.INSTANCE.needsOverlayPermission()) {
                    String question = QuestionParser.INSTANCE.extractQuestionTopic(data.getPayload().getString("text"));
                    if (question != null) {
                        data.setConsumed(true);
                        data.setReply(DisplayUtils.getString2(ReplyStrings.SEARCH_START_REPLY));
                        EventBusHelper.post(new SearchMessage(SearchAction.Start, question));
                    }
                }
                return;
            }
            // Navigation replies do not mark data consumed, unlike the prompt and search paths.
            reply = instance.chooseReply(prefix);
        } else {
            data.setConsumed(true);
            reply = PromptQueue.INSTANCE.getCurrentPrompt();
        }
        data.setReply(reply);
    }

    @Override
    public boolean accepts(NlpData nlpData) {
        return NlpHandler.DefaultImpls.accepts(this, nlpData);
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

    /**
     * Checks run in order: empty text, screen off, overlay permission, then navigation. Only the
     * first failing check's reply is returned.
     */
    private final String chooseReply(String question) {
        // An empty prefix returns the empty-input reply before any device state is read.
        if (question.length() == 0) {
            return DisplayUtils.getString2(ReplyStrings.EMPTY_INPUT_REPLY);
        }
        if (isPhoneScreenOff()) {
            return DisplayUtils.getString2(ReplyStrings.SCREEN_OFF_REPLY);
        }
        if (PermissionManager.INSTANCE.needsOverlayPermission()) {
            return DisplayUtils.getString2(ReplyStrings.PERMISSION_REPLY);
        }
        // This is reached only when every earlier check passes, and navigate's boolean picks the
        // OK or fail reply.
        return MapNavigator.INSTANCE.navigate(Utils.INSTANCE.getApplication(), question) ? DisplayUtils.getString2(ReplyStrings.NAVIGATE_OK_REPLY) : DisplayUtils.getString2(ReplyStrings.NAVIGATE_FAIL_REPLY);
    }

    /**
     * The screen-off state from the default implementation.
     */
    public boolean isPhoneScreenOff() {
        return NlpHandler.DefaultImpls.isScreenOff(this);
    }

    /**
     * The private constructor makes this the only instance.
     */
    public static final LastGuardHandler instance;
    static {
        instance = new LastGuardHandler();
    }
}
