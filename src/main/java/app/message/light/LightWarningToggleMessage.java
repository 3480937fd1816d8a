/*
 * Data-free HelmetMessage subtype in the light package; toString prints only the class name.
 */
package app.message.light;

import app.helmet.ota.HelmetMessage;

public final class LightWarningToggleMessage extends HelmetMessage {
  public LightWarningToggleMessage() {
  }

  @Override
  public String toString() {
    return "LightWarningToggleMessage()";
  }
}
