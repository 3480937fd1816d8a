package core.base.lib.event.message.helmet;

import app.helmet.ota.HelmetMessage;

/**
 * 请求断开当前头盔连接
 */
public final class HelmetDisconnectMessage extends HelmetMessage {
}
