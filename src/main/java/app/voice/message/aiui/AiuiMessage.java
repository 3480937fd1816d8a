package app.voice.message.aiui;

import app.voice.message.BaseMessage;

/**
 * AIUI消息基类
 */
public class AiuiMessage extends BaseMessage {
}
