/*
 * Carries one immutable boolean about the server connection, set once in the constructor and shown
 * by toString.
 */
package app.voice.message.aiui;

/**
 * 连接状态变更消息
 */
public final class ConnectStateMessage extends AiuiMessage {
    private final boolean isConnectServer;

    public ConnectStateMessage(boolean isConnectServer) {
        this.isConnectServer = isConnectServer;
    }

    public final boolean isConnectServer() {
        return this.isConnectServer;
    }

    public String toString() {
        return "AIUIConnectStateMessage(isConnectServer=" + this.isConnectServer + ")";
    }
}
