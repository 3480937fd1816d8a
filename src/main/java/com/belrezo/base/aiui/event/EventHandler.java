/*
 * Contract for one AIUI event consumer; returning true stops EventBus passing the event on.
 */
package com.belrezo.base.aiui.event;

import com.iflytek.aiui.AIUIEvent;

import org.jetbrains.annotations.NotNull;

/**
 * 事件处理器
 */
public  interface EventHandler {
    boolean handle(@NotNull AIUIEvent event);
}
