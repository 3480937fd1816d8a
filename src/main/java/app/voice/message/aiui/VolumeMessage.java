/*
 * Carries one integer volume, unchecked for range, and prints it in toString.
 */
package app.voice.message.aiui;

public final class VolumeMessage extends AiuiMessage {
    private final int volume;

    public VolumeMessage(int volume) {
        this.volume = volume;
    }

    public final int getVolume() {
        return this.volume;
    }

    public String toString() {
        return "AIUIVolumeMessage(volume=" + this.volume + ")";
    }
}
