/*
 * Memberless BaseMessage subtype with no toString override, carrying only its type.
 */
package app.message.light;

import app.voice.message.BaseMessage;

public final class LightSwitchMessage extends BaseMessage {
  public LightSwitchMessage() {
  }
}
