package core.base.lib.event.message.helmet;

import app.helmet.ota.HelmetMessage;

/**
 * 请求头盔连接状态，由头盔连接一侧回复 HelmetBtConnectMessage
 */
public final class HelmetConnectStatusMessage extends HelmetMessage {
    public enum Action {
        QUERY
    }

    private final Action action;

    public HelmetConnectStatusMessage(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
