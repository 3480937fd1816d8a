/*
 * Defines the one-byte command codes that Packet places as the first data byte of COMMAND packets,
 * and maps each code back to its constant name for readable packet text. A static SparseArray is
 * filled once, when the class initializes, with one entry per constant; nameOf reads it through
 * the INSTANCE singleton, and Packet.toString uses it to label data[0] of COMMAND packets. The
 * codes run 0x01 to 0x16 with no gaps, one per constant.
 */
package app.protocol;

import android.util.SparseArray;

/**
 * 头盔命令码，ANDROID主机发送到硬件端
 */
public final class CommandCodes {

    /**
     * Private constructor; the only instance is INSTANCE.
     */
    private CommandCodes() {
    }

    /**
     * Keyed by the byte code widened to int; values are the constant names.
     */
    private static final SparseArray<String> names;

    static {
        // Each code gets one entry; if two constants shared a value, the later put would replace
        // the earlier name.
        final SparseArray<String> commandCodeNames = new SparseArray<>();
        commandCodeNames.put(CommandCodes.COMMAND_MEDIA_PLAY, "COMMAND_MEDIA_PLAY");
        commandCodeNames.put(CommandCodes.COMMAND_MEDIA_PAUSE, "COMMAND_MEDIA_PAUSE");
        commandCodeNames.put(CommandCodes.COMMAND_MEDIA_PRE, "COMMAND_MEDIA_PRE");
        commandCodeNames.put(CommandCodes.COMMAND_MEDIA_NEXT, "COMMAND_MEDIA_NEXT");
        commandCodeNames.put(CommandCodes.COMMAND_MEDIA_VOICE_ADD, "COMMAND_MEDIA_VOICE_ADD");
        commandCodeNames.put(CommandCodes.COMMAND_MEDIA_VOICE_SUB, "COMMAND_MEDIA_VOICE_SUB");
        commandCodeNames.put(CommandCodes.COMMAND_MEDIA_VOICE_SET, "COMMAND_MEDIA_VOICE_SET");
        commandCodeNames.put(CommandCodes.COMMAND_RECORDER_START, "COMMAND_RECORDER_START");
        commandCodeNames.put(CommandCodes.COMMAND_RECORDER_STOP, "COMMAND_RECORDER_STOP");
        commandCodeNames.put(CommandCodes.COMMAND_RECORDER_CONTINUE, "COMMAND_RECORDER_CONTINUE");
        commandCodeNames.put(CommandCodes.COMMAND_CALL, "COMMAND_CALL");
        commandCodeNames.put(CommandCodes.COMMAND_CALLBACK, "COMMAND_CALLBACK");
        commandCodeNames.put(CommandCodes.COMMAND_CALL_REJECT, "COMMAND_CALL_REJECT");
        commandCodeNames.put(CommandCodes.COMMAND_CALL_RECEIVE, "COMMAND_CALL_RECEIVE");
        commandCodeNames.put(CommandCodes.COMMAND_QUERY, "COMMAND_QUERY");
        commandCodeNames.put(CommandCodes.COMMAND_SHUTDOWN, "COMMAND_SHUTDOWN");
        commandCodeNames.put(CommandCodes.COMMAND_RING_VOL_SET, "COMMAND_RING_VOL_SET");
        commandCodeNames.put(CommandCodes.COMMAND_VOICE_VOL_SET, "COMMAND_VOICE_VOL_SET");
        commandCodeNames.put(CommandCodes.COMMAND_LIGHT_CONTROL, "COMMAND_LIGHT_CONTROL");
        commandCodeNames.put(CommandCodes.COMMAND_DSP_GRAB_START, "COMMAND_DSP_GRAB_START");
        commandCodeNames.put(CommandCodes.COMMAND_DSP_GRAB_STOP, "COMMAND_DSP_GRAB_STOP");
        commandCodeNames.put(CommandCodes.COMMAND_OPEN_ASSISTANT, "COMMAND_OPEN_ASSISTANT");
        names = commandCodeNames;
    }

    /**
     * Instance method, so callers go through INSTANCE; the byte is sign-extended before lookup, so
     * (byte) 0x90 looks up -112 and yields UNKNOWN.
     */
    public String nameOf(byte code) {
        String name = names.get(code);
        // Any code not registered above, including 0, returns UNKNOWN instead of null.
        return name != null ? name : "UNKNOWN";
    }

    /**
     * Created after names is filled, as static initializers run in textual order; the byte
     * constants below are compile-time constants, so the block above can use them before their
     * declarations.
     */
    public static final CommandCodes INSTANCE = new CommandCodes();

    /**
     * 音乐播放
     */
    public static final byte COMMAND_MEDIA_PLAY = 0x01;
    /**
     * 音乐暂停
     */
    public static final byte COMMAND_MEDIA_PAUSE = 0x02;
    /**
     * 上一首
     */
    public static final byte COMMAND_MEDIA_PRE = 0x04;
    /**
     * 下一首
     */
    public static final byte COMMAND_MEDIA_NEXT = 0x03;
    /**
     * 音量加
     */
    public static final byte COMMAND_MEDIA_VOICE_ADD = 0x05;
    /**
     * 音量减
     */
    public static final byte COMMAND_MEDIA_VOICE_SUB = 0x06;
    /**
     * 音量设置
     */
    public static final byte COMMAND_MEDIA_VOICE_SET = 0x07;

    /**
     * 开始录音
     */
    public static final byte COMMAND_RECORDER_START = 0x08;
    /**
     * 结束录音
     */
    public static final byte COMMAND_RECORDER_STOP = 0x09;
    /**
     * 继续录音
     */
    public static final byte COMMAND_RECORDER_CONTINUE = 0x0A;

    /**
     * 呼叫
     */
    public static final byte COMMAND_CALL = 0x0B;
    /**
     * 回拨
     */
    public static final byte COMMAND_CALLBACK = 0x0C;
    /**
     * 拒接
     */
    public static final byte COMMAND_CALL_REJECT = 0x0D;
    /**
     * 接听来电
     */
    public static final byte COMMAND_CALL_RECEIVE = 0x0E;

    /**
     * 查询
     */
    public static final byte COMMAND_QUERY = 0x0F;
    /**
     * 关机
     */
    public static final byte COMMAND_SHUTDOWN = 0x10;

    /**
     * 设置来电铃声音量
     */
    public static final byte COMMAND_RING_VOL_SET = 0x11;
    /**
     * 设置语音音量
     */
    public static final byte COMMAND_VOICE_VOL_SET = 0x12;

    /**
     * 灯控
     */
    public static final byte COMMAND_LIGHT_CONTROL = 0x13;
    /**
     * DSP抓取，开始
     */
    public static final byte COMMAND_DSP_GRAB_START = 0x14;
    /**
     * DSP抓取，结束
     */
    public static final byte COMMAND_DSP_GRAB_STOP = 0x15;

    /**
     * 召唤语音助手
     */
    public static final byte COMMAND_OPEN_ASSISTANT = 0x16;
}
