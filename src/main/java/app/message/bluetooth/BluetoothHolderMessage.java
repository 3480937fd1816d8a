/*
 * Carries a single boolean, set once in the constructor, which isBluetoothHolder returns and
 * toString prints. Like the other bluetooth messages, it extends BaseMessage directly.
 */
package app.message.bluetooth;

import app.voice.message.BaseMessage;

public final class BluetoothHolderMessage extends BaseMessage {
  private final boolean isBluetoothHolder;

  public BluetoothHolderMessage(boolean isBluetoothHolder) {
    this.isBluetoothHolder = isBluetoothHolder;
  }

  public final boolean isBluetoothHolder() {
    return this.isBluetoothHolder;
  }

  @Override
  public String toString() {
    return "BluetoothHolderMessage(isBluetoothHolder=" + this.isBluetoothHolder + ")";
  }
}
