/*
 * Keeps one process-wide set of AIUI event handlers and offers each incoming event to them in
 * turn, stopping at the first handler that returns true. Callers register and unregister handlers
 * through the shared INSTANCE, and dispatch reads that same static set.
 */
package com.belrezo.base.aiui.event;

import com.iflytek.aiui.AIUIEvent;

import org.jetbrains.annotations.NotNull;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 事件处理
 */
public final class EventBus {

    private EventBus() {
    }

    public static final EventBus INSTANCE = new EventBus();

    /**
     * A HashSet gives no fixed visiting order, so which handler sees an event first is not
     * defined, and adding the same handler twice keeps it once.
     */
    private static final HashSet<EventHandler> handlers = new HashSet();

    /**
     * 通知事件，直到某个处理器返回true为止
     */
    public final void dispatch(@NotNull AIUIEvent event) {
        Iterator it = handlers.iterator();

        EventHandler it1;
        do {
            if (!it.hasNext()) {
                return;
            }

            it1 = (EventHandler) it.next();
        } while (!it1.handle(event));

    }

    /**
     * 添加事件处理器
     */
    public final void addHandler(@NotNull EventHandler handler) {
        handlers.add(handler);
    }

    /**
     * 移除事件处理器
     */
    public final void removeHandler(@NotNull EventHandler handler) {
        handlers.remove(handler);
    }
}
