/*
 * Non-final, memberless subclass of BaseMessage that other classes may extend.
 */
package app.message.bluetooth;

import app.voice.message.BaseMessage;

public class BluetoothBaseMessage extends BaseMessage {
}
