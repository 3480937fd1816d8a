/*
 * Carries one int volume level exactly as given to the constructor, unvalidated. It extends
 * BaseMessage directly, not HelmetMessage.
 */
package app.helmet.ota;

import app.voice.message.BaseMessage;

public final class HelmetVolumeMessage extends BaseMessage {
  private final int volume;

  public HelmetVolumeMessage(int volume) {
    this.volume = volume;
  }

  public final int getVolume() {
    return this.volume;
  }

  @Override
  public String toString() {
    return "HelmetVolumeMessage(volume=" + this.volume + ")";
  }
}
