/*
 * Wraps one shared EventBus instance for the app's BaseMessage events. post and postSticky log the
 * message when logging is on, then publish it. register records each subscriber that registers
 * successfully in an identity set, so unregisterAll can later detach all of them.
 */
package app.event;

import app.util.AppLog;
import app.util.Utils;
import app.voice.message.BaseMessage;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class EventBusHelper {
    public static final EventBusHelper INSTANCE = new EventBusHelper();
    /**
     * Posts with no subscriber are turned into a no-subscriber event rather than logged, and
     * exceptions from subscriber methods are thrown rather than swallowed.
     */
    private static final EventBus bus = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(true)
            .throwSubscriberException(true)
            .build();
    /** Every object registered and not yet unregistered, so that unregisterAll can reach them. */
    private static final Set<Object> registered = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private EventBusHelper() {
    }

    private final void logSend(BaseMessage baseMessage) {
        if (Utils.INSTANCE.isLogEnable()) {
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
            // Frame index 4 is a fixed offset from the top of this thread's stack, so adding or
            // removing a call layer between the caller and logSend changes which frame is logged.
            AppLog.info("EBD", "SEND CONTENT:" + baseMessage.describe() + " at " + currentThread.getStackTrace()[4] + " ");
        }
    }

    public static final void post(BaseMessage baseMessage) {
        Intrinsics.checkParameterIsNotNull(baseMessage, "msg");
        INSTANCE.logSend(baseMessage);
        bus.post(baseMessage);
    }

    public static final void postSticky(BaseMessage baseMessage) {
        Intrinsics.checkParameterIsNotNull(baseMessage, "message");
        INSTANCE.logSend(baseMessage);
        bus.postSticky(baseMessage);
    }

    public static final void register(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "obj");
        if (bus.isRegistered(obj)) {
            return;
        }
        try {
            bus.register(obj);
            // Added only after bus.register succeeds; a failing registration is logged as a
            // warning and leaves the set unchanged.
            registered.add(obj);
        } catch (Throwable error) {
            AppLog.warn("EBD", error.getMessage());
        }
    }

    public static final void unregisterAll() {
        // Iterates over a copy because unregister removes entries from the set during the loop.
        for (Object obj : new ArrayList<>(registered)) {
            unregister(obj);
        }
    }

    public static final void unregister(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "obj");
        bus.unregister(obj);
        registered.remove(obj);
    }
}
