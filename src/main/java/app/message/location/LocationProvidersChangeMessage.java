/*
 * Data-free BaseMessage event whose toString prints just the class name.
 */
package app.message.location;

import app.voice.message.BaseMessage;

public final class LocationProvidersChangeMessage extends BaseMessage {
  public LocationProvidersChangeMessage() {
  }

  @Override
  public String toString() {
    return "LocationProvidersChangeMessage()";
  }
}
