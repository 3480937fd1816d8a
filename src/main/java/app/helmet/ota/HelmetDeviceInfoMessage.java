/*
 * Snapshot of a helmet's battery value, Bluetooth and DSP version strings and device model, all
 * set once by the constructor. isKnightII compares the model against one fixed string. toString
 * quotes the three strings but prints the battery bare.
 */
package app.helmet.ota;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HelmetDeviceInfoMessage extends HelmetMessage {
  /**
   * Static Companion instance created at class load; Companion declares nothing beyond its
   * constructors, so this reference carries no behaviour.
   */
  public static final HelmetDeviceInfoMessage.Companion Companion = new HelmetDeviceInfoMessage.Companion((DefaultConstructorMarker) null);
  private final int battery;
  private final String btVersion;
  private final String dspVersion;
  private final String deviceModel;

  public HelmetDeviceInfoMessage(int battery, String btVersion, String dspVersion, String deviceModel) {
    this.battery = battery;
    this.btVersion = btVersion;
    this.dspVersion = dspVersion;
    this.deviceModel = deviceModel;
  }

  public final int getBattery() {
    return this.battery;
  }

  public final String getBtVersion() {
    return this.btVersion;
  }

  public final String getDeviceModel() {
    return this.deviceModel;
  }

  public final String getDspVersion() {
    return this.dspVersion;
  }

  /**
   * Intrinsics.areEqual is null-safe, so a null deviceModel yields false instead of throwing, and
   * the match is exact and case-sensitive.
   */
  public final boolean isKnightII() {
    // Passes deviceModel and a fixed model literal to Intrinsics.areEqual; editing the literal
    // changes which devices report true.
    return Intrinsics.areEqual(this.deviceModel, "knight II-K1");
  }

  @Override
  public String toString() {
    // A null string prints as null between the quotes.
    StringBuilder builder = new StringBuilder();
    builder.append("HelmetDeviceInfoMessage(battery=");
    builder.append(this.battery);
    builder.append(", btVersion='");
    builder.append(this.btVersion);
    builder.append("', dspVersion='");
    builder.append(this.dspVersion);
    builder.append("', deviceModel='");
    builder.append(this.deviceModel);
    builder.append("')");
    return builder.toString();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
