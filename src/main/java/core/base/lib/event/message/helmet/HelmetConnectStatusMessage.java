package core.base.lib.event.message.helmet;

import app.message.bluetooth.BluetoothBaseMessage;

/**
 * 请求头盔连接状态，由头盔连接一侧回复 HelmetBtConnectMessage
 * (the assistant service answers every BluetoothBaseMessage with the link's state).
 */
public final class HelmetConnectStatusMessage extends BluetoothBaseMessage {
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
