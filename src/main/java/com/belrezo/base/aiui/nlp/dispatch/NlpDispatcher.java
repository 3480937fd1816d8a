/*
 * Routes each NlpData to exactly one handler. process walks the static handlers list in order and
 * calls handle on the first entry whose accepts returns true; when none accepts, it uses
 * ResetHandler. The list is built once and shared through the singleton, so addHandler and
 * removeHandler change routing for every later call. List position is priority, so a handler
 * inserted at index 0 is tried before all the built-in ones.
 */
package com.belrezo.base.aiui.nlp.dispatch;

import com.belrezo.base.aiui.nlp2.NlpData;
import com.belrezo.base.aiui.nlp.handler.LastGuardHandler;
import com.belrezo.base.aiui.nlp.handler.MediaControlHandler;
import com.belrezo.base.aiui.nlp.handler.MemorandumHandler;
import com.belrezo.base.aiui.nlp.handler.NlpHandler;
import com.belrezo.base.aiui.nlp.handler.PhoneHandler;
import com.belrezo.base.aiui.nlp.handler.ResetHandler;
import com.belrezo.base.aiui.nlp.handler.ScheduleHandler;
import com.belrezo.base.aiui.nlp.handler.ShortcutsHandler;
import com.belrezo.base.aiui.nlp.handler.SleepHandler;
import com.belrezo.base.aiui.nlp.handler.VoiceConfirmHandler;
import com.belrezo.base.aiui.nlp.handler.VoicePermissionHandler;
import com.belrezo.base.aiui.nlp.handler.VolumeHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自然语言分发器，用来将不同的意图信息分发给不同的处理器
 */
public final class NlpDispatcher implements NlpProcessor {
    public static final NlpDispatcher INSTANCE = new NlpDispatcher();

    private NlpDispatcher() {
    }

    /**
     * Ordered and mutable, and earlier entries win. Among the defaults, VoicePermissionHandler is
     * tried first and VoiceConfirmHandler last.
     */
    private static final List handlers;

    static {
        List<NlpHandler> list = new ArrayList();
        list.add(VoicePermissionHandler.instance);
        list.add(SleepHandler.instance);
        list.add(VolumeHandler.INSTANCE);
        list.add(PhoneHandler.INSTANCE);
        list.add(MediaControlHandler.INSTANCE);
        list.add(MemorandumHandler.instance);
        list.add(ScheduleHandler.instance);
        list.add(ShortcutsHandler.INSTANCE);
        list.add(LastGuardHandler.instance);
        list.add(VoiceConfirmHandler.instance);

        handlers = list;
    }

    /**
     * Supplies the default when the position argument is omitted. Bit value 2 of the mask marks
     * the second parameter as missing, so num becomes null and the handler is appended at the end.
     */
    public static /* synthetic */ void addHandler$default(NlpDispatcher nlpDispatcher,
            NlpHandler nlpHandler, Integer num, int i, Object obj) {
        if ((i & 2) != 0) {
            num = null;
        }
        nlpDispatcher.addHandler(nlpHandler, num);
    }

    @Override
    public void process(NlpData nlpData) {
        Intrinsics.checkParameterIsNotNull(nlpData, "nlpData");

        Iterator iterator = handlers.iterator();
        Object handler = null;

        while (true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                if (((NlpHandler) element).accepts(nlpData)) {
                    handler = element;
                    break;
                }
            } else {
                break;
            }
        }

        // ResetHandler is not in the default list. It is used whenever no entry accepts, including
        // when the list is empty.
        if (((NlpHandler) handler) == null) {
            handler = ResetHandler.instance;
        }
        ((NlpHandler) handler).handle(nlpData);
    }

    public final void addHandler(NlpHandler nlpHandler, Integer num) {
        Intrinsics.checkParameterIsNotNull(nlpHandler, "handler");
        // num is an insertion index passed to List.add, so it must lie in 0..size. With only the
        // ten defaults, 10 appends and 11 throws IndexOutOfBoundsException.
        if (num != null) {
            handlers.add(num.intValue(), nlpHandler);
        } else {
            handlers.add(nlpHandler);
        }
    }

    public final void removeHandler(NlpHandler nlpHandler) {
        Intrinsics.checkParameterIsNotNull(nlpHandler, "nlpHandler");
        handlers.remove(nlpHandler);
    }
}
