/*
 * Carries no data, so toString and describe give just LightControlMessage.
 */
package app.voice.message.aiui;

public final class LightControlMessage extends AiuiMessage {

    public LightControlMessage() {
    }
}
