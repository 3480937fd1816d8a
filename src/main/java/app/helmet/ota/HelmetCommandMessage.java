/*
 * Pairs a CommandType with an optional untyped payload. Every constructor ends in the two-argument
 * one, so data is null whenever the caller omits it or the default-argument bridge's mask has bit
 * value 2 set.
 */
package app.helmet.ota;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HelmetCommandMessage extends HelmetMessage {
  private final HelmetCommandMessage.CommandType commandType;
  private final Object data;

  public HelmetCommandMessage(HelmetCommandMessage.CommandType commandType, Object data) {
    super();
    this.commandType = commandType;
    this.data = data;
  }

  public HelmetCommandMessage(HelmetCommandMessage.CommandType commandType) {
    this(commandType, null);
  }

  // Default-argument bridge: bit 2 of the mask means "data" was omitted.
  public HelmetCommandMessage(HelmetCommandMessage.CommandType commandType, Object data, int mask, DefaultConstructorMarker marker) {
    // Example: mask 2 gives null data even when data was passed, mask 0 keeps it, and other bits
    // are ignored.
    this(commandType, (mask & 2) != 0 ? null : data);
  }

  public final HelmetCommandMessage.CommandType getCommandType() {
    return this.commandType;
  }

  public final Object getData() {
    return this.data;
  }

  @Override
  public String toString() {
    // Calls name() on commandType, so a null command type throws NullPointerException here.
    return "HelmetCommandMessage(commandType=" + this.commandType.name() + ", data=" + this.data + ")";
  }

  public static enum CommandType {
    VOLUME_ADD,
    VOLUME_SUB,
    VOLUME_MAX,
    VOLUME_MIN,
    VOLUME_SET,
    MEDIA_PAUSE,
    MEDIA_PLAY,
    MEDIA_NEXT,
    MEDIA_PRE,
    CALL,
    CALL_REJECT,
    CALL_BACK,
    CALL_RECEIVE,
    QUERY,
    SHUTDOWN,
    DSP_GRAB,
    DSP_GRAB_STOP,
    OPEN_ASSISTANT;
  }
}
