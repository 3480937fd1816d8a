/*
 * Carries a block of PCM audio bytes. The array is stored and returned as the same reference, and
 * describe reports only its length, not the samples.
 */
package app.helmet.ota;

public final class HelmetInputPcmMessage extends HelmetMessage {
  private final byte[] pcmAudioData;

  public HelmetInputPcmMessage(byte[] pcmAudioData) {
    super();
    this.pcmAudioData = pcmAudioData;
  }

  @Override
  public String describe() {
    StringBuilder builder = new StringBuilder();
    builder.append("HelmetInputPcmData(pcmAudioData.Length:");
    builder.append(this.pcmAudioData.length);
    builder.append(')');
    return builder.toString();
  }

  public final byte[] getPcmAudioData() {
    return this.pcmAudioData;
  }
}
