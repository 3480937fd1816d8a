package app.voice.message.aiui;

/**
 * Asks the voice assistant to stop the speech it is playing (AIAssistantService.onMsgAiuiTTSCancel).
 */
public final class CancelTtsMessage extends AiuiMessage {}
