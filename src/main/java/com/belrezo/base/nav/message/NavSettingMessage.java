/*
 * An event message carrying a setting key and its new value. `SettingGroup` posts one with the
 * stored preference key and value each time a selection changes.
 */
package com.belrezo.base.nav.message;

import app.voice.message.BaseMessage;

public final class NavSettingMessage extends BaseMessage {
    private final String key;
    private final String value;

    public NavSettingMessage(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        String text = "NavSettingMessage(key=" + this.key + ", value=" + this.value + ')';
        return text;
    }
}
