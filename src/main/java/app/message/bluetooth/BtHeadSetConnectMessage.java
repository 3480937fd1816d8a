/*
 * Pairs a BluetoothDevice with a flag recording whether the event came from a click, both set once
 * by the constructor. toString formats the device through BluetoothUtils.describeDevice instead of
 * appending the device itself.
 */
package app.message.bluetooth;

import android.bluetooth.BluetoothDevice;

import app.android.util.BluetoothUtils;
import app.voice.message.BaseMessage;

public final class BtHeadSetConnectMessage extends BaseMessage {


  private final boolean isFromClick;
  private final BluetoothDevice bluetoothDevice;

  public BtHeadSetConnectMessage(boolean isFromClick, BluetoothDevice bluetoothDevice) {
    this.isFromClick = isFromClick;
    this.bluetoothDevice = bluetoothDevice;
  }

  public final BluetoothDevice getBluetoothDevice() {
    return this.bluetoothDevice;
  }

  public final boolean isFromClick() {
    return this.isFromClick;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("BtHeadSetConnectMessage(isFromClick=");
    builder.append(this.isFromClick);
    builder.append(", bluetoothDevice=");
    // Unlike HelmetBtConnectMessage, which appends its device directly, this routes the device
    // through the helper.
    builder.append(BluetoothUtils.describeDevice(this.bluetoothDevice));
    builder.append(')');
    return builder.toString();
  }
}
