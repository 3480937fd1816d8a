/*
 * Wraps one int bond status, stored as given with no range check, returned by
 * getBluetoothBondStatus and printed in toString. It extends BaseMessage, not
 * BluetoothBaseMessage.
 */
package app.message.bluetooth;

import app.voice.message.BaseMessage;

public final class BluetoothBondMessage extends BaseMessage {
  private final int bluetoothBondStatus;

  public BluetoothBondMessage(int bluetoothBondStatus) {
    this.bluetoothBondStatus = bluetoothBondStatus;
  }

  public final int getBluetoothBondStatus() {
    return bluetoothBondStatus;
  }

  @Override
  public String toString() {
    return "BluetoothBondMessage(bluetoothBondStatus=" + this.bluetoothBondStatus + ")";
  }
}
