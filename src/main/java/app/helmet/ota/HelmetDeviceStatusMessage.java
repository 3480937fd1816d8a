/*
 * Field-less BaseMessage event whose toString prints only the class name with empty parentheses.
 */
package app.helmet.ota;

import app.voice.message.BaseMessage;

public final class HelmetDeviceStatusMessage extends BaseMessage {
  public HelmetDeviceStatusMessage() {
  }

  @Override
  public String toString() {
    return "HelmetDeviceStatusMessage()";
  }
}
