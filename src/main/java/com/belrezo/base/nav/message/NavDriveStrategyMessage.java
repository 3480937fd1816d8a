/*
 * An event message with no fields, whose only content is its type and a fixed `toString` text.
 */
package com.belrezo.base.nav.message;

import app.voice.message.BaseMessage;

public final class NavDriveStrategyMessage extends BaseMessage {
    @Override
    public String toString() {
        return "NavDriveStrategyMessage()";
    }
}
