/*
 * Declares a message with no data; it prints as EmptyMessage.
 */
package app.voice.message.aiui;

public final class EmptyMessage extends AiuiMessage {}
