/*
 * Handles reminder and alarm intents. CREATE and CANCEL parse a ReminderInfo from the slots and
 * post a RemindMessage with the matching operation, VIEW posts one with no reminder, and any other
 * intent gets a not-supported reply. getTypeSuffix finishes the CREATE confirmation text from the
 * reminder title. A payload whose shouldEndSession is the string "false" is marked consumed before
 * the intent is read.
 */
package com.belrezo.base.aiui.nlp.handler;

import com.belrezo.base.aiui.nlp2.NlpData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.event.EventBusHelper;
import app.message.remind.RemindMessage;
import app.model.ReminderInfo;
import app.util.AppLog;

public final class ScheduleHandler implements NlpHandler {
    private ScheduleHandler() {
    }

    private static String name = "scheduleX";

    @Override
    public void handle(NlpData data) {
        // The value is compared as a string, so a missing key or any other value falls through to
        // the intent switch.
        if ("false".equals(data.getPayload().getString("shouldEndSession"))) {
            data.setConsumed(true);
            return;
        }
        // NlpData sets intent to an empty string when it is absent, so this switch gets a non-null
        // value and an empty intent reaches the default reply.
        switch (data.getIntent()) {
            case "CREATE":
            case "CANCEL": {
                ReminderInfo remindData = ReminderInfo.Companion.fromJsonArray(data.getSlots());
                // With no parseable slots, only a warning is logged, and the reply is left
                // unchanged and no event is posted.
                if (remindData == null) {
                    AppLog.warn("AIUI", "没有获取到semantic.slots");
                    return;
                }
                if (!remindData.getValid()) {
                    data.setReply("当前还不支持这样操作闹钟哦~");
                    return;
                }
                EventBusHelper.post(new RemindMessage(
                        remindData,
                        "CREATE".equals(data.getIntent())
                                ? RemindMessage.RemindOperation.CREATE
                                : RemindMessage.RemindOperation.CANCEL));
                if ("CANCEL".equals(data.getIntent())) {
                    data.setReply("请在闹钟应用中关闭");
                }
                if ("CREATE".equals(data.getIntent())) {
                    // The reply joins time text, content and type suffix, skipping nulls. For
                    // example, a "clock" title appends 的闹钟 after them.
                    data.setReply("小安已帮您设置好" +
                            (remindData.getTimeText() == null ? "" : remindData.getTimeText()) +
                            (remindData.getContent() == null ? "" : remindData.getContent()) +
                            getTypeSuffix(remindData.getTitle()));
                }
            }
            break;
            case "VIEW": {
                EventBusHelper.post(new RemindMessage(null,
                        RemindMessage.RemindOperation.VIEW));
            }
            break;
            default:
                data.setReply("当前还不支持这样操作闹钟哦~");
        }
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

    private final String getTypeSuffix(String title) {
        // null and any title other than reminder or clock add nothing.
        if (title == null) return "";
        switch (title) {
            case "reminder":
                return "的提醒";
            case "clock":
                return "的闹钟";
        }
        return "";
    }

    public static final ScheduleHandler instance;
    static {
        instance = new ScheduleHandler();
    }
}
