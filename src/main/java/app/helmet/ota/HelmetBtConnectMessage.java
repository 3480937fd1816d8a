/*
 * Holds a connect-or-disconnect flag and the BluetoothDevice it concerns, both in final fields set
 * only by the constructor and read back through two getters. It extends BaseMessage directly
 * rather than HelmetMessage.
 */
package app.helmet.ota;

import android.bluetooth.BluetoothDevice;

import app.voice.message.BaseMessage;

public final class HelmetBtConnectMessage extends BaseMessage {
  private final boolean isConnect;
  private final BluetoothDevice bluetoothDevice;

  public HelmetBtConnectMessage(boolean isConnect, BluetoothDevice bluetoothDevice) {
    this.isConnect = isConnect;
    this.bluetoothDevice = bluetoothDevice;
  }

  public final BluetoothDevice getBluetoothDevice() {
    return this.bluetoothDevice;
  }

  public final boolean isConnect() {
    return this.isConnect;
  }

  @Override
  public String toString() {
    return "HelmetBtConnectMessage(isConnect=" + this.isConnect + ", bluetoothDevice=" + this.bluetoothDevice + ")";
  }
}
