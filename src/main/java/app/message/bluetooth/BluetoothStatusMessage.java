/*
 * Wraps one int Bluetooth status, kept exactly as passed with no range check, returned by
 * getBluetoothStatus and printed by toString.
 */
package app.message.bluetooth;

import app.voice.message.BaseMessage;

public final class BluetoothStatusMessage extends BaseMessage {
  private final int bluetoothStatus;

  public BluetoothStatusMessage(int bluetoothStatus) {
    this.bluetoothStatus = bluetoothStatus;
  }

  public final int getBluetoothStatus() {
    return bluetoothStatus;
  }

  @Override
  public String toString() {
    return "BluetoothStatusMessage(bluetoothStatus=" + this.bluetoothStatus + ")";
  }
}
