/*
 * Reports an integer step and progress pair, both final and set by the constructor. No range is
 * checked, so any int values pass through to the getters and to toString, whose label spells the
 * class as HelmetOTAStatusMessage.
 */
package app.helmet.ota;

public final class HelmetOtaStatusMessage extends HelmetMessage {
  private final int step;

  public final int getStep() {
    return this.step;
  }

  private final int progress;

  public final int getProgress() {
    return this.progress;
  }

  public HelmetOtaStatusMessage(int step, int progress) {
    this.step = step;
    this.progress = progress;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("HelmetOTAStatusMessage(step=");
    builder.append(this.step);
    builder.append(", progress=");
    builder.append(this.progress);
    builder.append(')');
    return builder.toString();
  }
}
