/*
 * Carries a yes-or-no result of the data privacy prompt as an immutable message object.
 */
package app.message.dataprivacy;

import app.voice.message.BaseMessage;

/**
 * 数据隐私权限接受完成
 */
public final class DataPrivacyAcceptMessage extends BaseMessage {
    private final boolean accept;

    public DataPrivacyAcceptMessage(boolean accept) {
        this.accept = accept;
    }

    public final boolean getAccept() {
        return this.accept;
    }

    @Override
    public String toString() {
        // The label reads IDataPrivacyAcceptMessage, not the class name.
        return "IDataPrivacyAcceptMessage(isAccept=" + this.accept + ")";
    }
}
