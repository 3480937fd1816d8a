/*
 * Carries no data; toString and describe give just SleepMessage.
 */
package app.voice.message.aiui;

public final class SleepMessage extends AiuiMessage {

    public SleepMessage() {
    }
}
