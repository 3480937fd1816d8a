/*
 * Holds a Bluetooth MAC string and two flags, connectSocket and isForce, as public final fields
 * that are read directly with no getters. Nothing validates the MAC format, and toString quotes
 * the MAC but prints both flags bare.
 */
package app.helmet.ota;

public final class HelmetRequestConnectMessage extends HelmetMessage {
  public final String bluetoothMac;
  public final boolean connectSocket;
  public final boolean isForce;

  public HelmetRequestConnectMessage(String bluetoothMac, boolean connectSocket, boolean isForce) {
    super();
    this.bluetoothMac = bluetoothMac;
    this.connectSocket = connectSocket;
    this.isForce = isForce;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("HelmetRequestConnectMessage(bluetoothMac='");
    builder.append(this.bluetoothMac);
    builder.append("', connectSocket=");
    builder.append(this.connectSocket);
    builder.append(", isForce=");
    builder.append(this.isForce);
    builder.append(')');
    return builder.toString();
  }
}
