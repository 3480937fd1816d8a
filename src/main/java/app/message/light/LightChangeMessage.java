/*
 * Carries a LightStatus chosen from eight byte-coded states. Companion.fromValue scans values() in
 * declaration order to map a byte back to its constant, and throws NoSuchElementException when no
 * constant matches.
 */
package app.message.light;

import app.voice.message.BaseMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.NoSuchElementException;

public final class LightChangeMessage extends BaseMessage {

  public  enum LightStatus {
    ALL_CLOSE((byte)0),
    /**
     * Byte casts above 127 wrap, so 128 is stored as -128, 192 as -64, 160 as -96 and 224 as -32.
     * Compare against these signed values.
     */
    LEFT_ON((byte)128),
    RIGHT_ON((byte)64),
    LEFT_RIGHT_ON((byte)192),
    WARNING_ON((byte)32),
    LEFT_WARNING_ON((byte)160),
    RIGHT_WARNING_ON((byte)96),
    ALL_ON((byte)224);

    private final byte value;
    public static final LightStatus.Companion Companion = new LightStatus.Companion((DefaultConstructorMarker) null);
    private LightStatus(byte value) {
      this.value = value;
    }

    public final byte getValue() {
      return this.value;
    }

    public static final class Companion {
      public final LightStatus fromValue(byte value) {
        LightStatus[] values = LightStatus.values();

        for (int idx = 0; idx < values.length; ++idx) {
          LightStatus lightStatus = values[idx];
          // Example: fromValue((byte) 192) compares -64 against each stored byte and returns
          // LEFT_RIGHT_ON. Any byte outside the eight values falls through to the throw.
          if ((lightStatus.getValue() == value)) {
            return lightStatus;
          }
        }

        throw new NoSuchElementException("Array contains no element matching the predicate.");
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
        this();
      }
    }
  }

  private final LightChangeMessage.LightStatus status;

  public LightChangeMessage(LightChangeMessage.LightStatus status) {
    super();
    this.status = status;
  }

  public final LightChangeMessage.LightStatus getStatus() {
    return this.status;
  }

  @Override
  public String toString() {
    return "LightChangeMessage(status=" + this.status + ")";
  }
}
