/*
 * Holds a non-null text and an integer type, plus vcn, speed, pitch and volume values that every
 * constructor path sets to the same constants.
 */
package app.voice.message.aiui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * AIUI文本转语音消息
 */
public final class TextToSpeechMessage extends AiuiMessage {

    private final String text;

    private final int type;

    public TextToSpeechMessage(String text, int type) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.text = text;
        this.type = type;
        // All constructors funnel here, so every instance gets this vcn, speed 50, pitch 50 and
        // volume 84; the fields have no setters, so they never change afterward.
        this.vcn = "x4_lingxiaoying_em_v2";
        this.speed = 50;
        this.pitch = 50;
        this.volume = 84;
    }

    /**
     * Defaults type to 0, the same value the masked constructor picks.
     */
    public TextToSpeechMessage(String text) {
        this(text, 0);
    }

    /**
     * Bit 2 of mask selects type 0 in place of the passed type.
     */
    public /* synthetic */ TextToSpeechMessage(String text, int type, int mask, DefaultConstructorMarker marker) {
        this(text, (mask & 2) != 0 ? 0 : type);
    }

    public final int getPitch() {
        return this.pitch;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final String getText() {
        return this.text;
    }

    public final int getType() {
        return this.type;
    }

    public final String getVcn() {
        return this.vcn;
    }

    public final int getVolume() {
        return this.volume;
    }

    public String toString() {
        return "AIUITextToSpeechMessage(text='" + this.text + "', type=" + this.type + ", vcn='" + this.vcn + "', speed=" + this.speed + ", pitch=" + this.pitch + ", volume=" + this.volume + ")";
    }

    public static final class Companion {
        private Companion() {
        }
    }
    public static final Companion Companion = new Companion();
    /**
     * These are declared after the constructors but are plain instance fields, so the
     * constructor's writes land on them regardless of placement.
     */
    private String vcn;
    private int speed;
    private int pitch;
    private int volume;
}
