/*
 * Final, memberless BaseMessage subtype that carries no data beyond its type.
 */
package app.message.bluetooth;

import app.voice.message.BaseMessage;

public final class BluetoothConnectMessage extends BaseMessage
{
}
