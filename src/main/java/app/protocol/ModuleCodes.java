/*
 * Defines the four one-byte module codes that fill Packet.type, and names them for
 * Packet.toString; any other byte prints as UNKNOWN.
 */
package app.protocol;

import android.util.SparseArray;

/**
 * 头盔程序码
 */
public final class ModuleCodes {

    private ModuleCodes() {
    }

    private static final SparseArray<String> names;

    static {
        final SparseArray<String> moduleCodeNames = new SparseArray<>();
        moduleCodeNames.put(ModuleCodes.COMMAND, "COMMAND");
        moduleCodeNames.put(ModuleCodes.EVENT, "EVENT");
        moduleCodeNames.put(ModuleCodes.AUDIO, "AUDIO");
        moduleCodeNames.put(ModuleCodes.HEART, "HEART");
        names = moduleCodeNames;
    }

    /**
     * Packet.toString calls this on its type byte first, so every packet text starts with
     * [COMMAND], [EVENT], [AUDIO], [HEART] or [UNKNOWN].
     */
    public String nameOf(byte code) {
        String name = names.get(code);
        return name != null ? name : "UNKNOWN";
    }

    public static final ModuleCodes INSTANCE = new ModuleCodes();

    /**
     * 发送
     */
    public static final byte COMMAND = 0X01;
    /**
     * 接收
     */
    public static final byte EVENT = 0X02;
    /**
     * 录音
     */
    public static final byte AUDIO = 0X03;
    /**
     * 心跳
     */
    public static final byte HEART = 0X04;
}
