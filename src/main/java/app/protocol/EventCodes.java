/*
 * Defines the one-byte event codes, 0x01 to 0x0A, and maps each back to its constant name.
 * Packet.toString uses nameOf to label the first data byte of EVENT packets; unknown codes read as
 * UNKNOWN.
 */
package app.protocol;

import android.util.SparseArray;

/**
 * 头盔事件码，硬件端发送到ANDROID主机端
 */
public final class EventCodes {

    /**
     * Private; INSTANCE is the only object, used just to call nameOf.
     */
    private EventCodes() {
    }

    private static final SparseArray<String> names;

    static {
        // Ten entries, one per constant, all with distinct codes, so no name overwrites another.
        final SparseArray<String> eventCodeNames = new SparseArray<>();
        eventCodeNames.put(EventCodes.KEY_EVENT, "KEY_EVENT");
        eventCodeNames.put(EventCodes.IVW_EVENT, "IVW_EVENT");
        eventCodeNames.put(EventCodes.QUERY_EVENT, "QUERY_EVENT");
        eventCodeNames.put(EventCodes.STOP_AIUI_EVENT, "STOP_AIUI_EVENT");
        eventCodeNames.put(EventCodes.START_AIUI_EVENT, "START_AIUI_EVENT");
        eventCodeNames.put(EventCodes.PHONE_CALL_EVENT, "PHONE_CALL_EVENT");
        eventCodeNames.put(EventCodes.LIGHT_CHANGE_EVENT, "LIGHT_CHANGE_EVENT");
        eventCodeNames.put(EventCodes.LOCK_CHANGE_EVENT, "LOCK_CHANGE_EVENT");
        eventCodeNames.put(EventCodes.UU_GRAP_EVENT, "UU_GRAP_EVENT");
        eventCodeNames.put(EventCodes.CHARGE_STATUS_EVENT, "CHARGE_STATUS_EVENT");
        names = eventCodeNames;
    }

    /**
     * The byte is sign-extended before lookup; a code of 0 or any negative byte returns UNKNOWN.
     */
    public String nameOf(byte code) {
        String name = names.get(code);
        return name != null ? name : "UNKNOWN";
    }

    /**
     * Built after names is filled, so nameOf works as soon as the class is loaded.
     */
    public static final EventCodes INSTANCE = new EventCodes();

    /**
     * 按键事件
     */
    public static final byte KEY_EVENT = 0x01;
    /**
     * 语音唤醒（IVW）事件
     */
    public static final byte IVW_EVENT = 0x02;
    /**
     * 查询事件
     */
    public static final byte QUERY_EVENT = 0x03;
    /**
     * 停止AIUI事件
     */
    public static final byte STOP_AIUI_EVENT = 0x04;
    /**
     * 开始AIUI事件
     */
    public static final byte START_AIUI_EVENT = 0x05;

    /**
     * 来电变化事件
     */
    public static final byte PHONE_CALL_EVENT = 0x06;

    /**
     * 灯光变化事件
     */
    public static final byte LIGHT_CHANGE_EVENT = 0x07;

    /**
     * 锁状态变化事件
     */
    public static final byte LOCK_CHANGE_EVENT = 0x08;

    /**
     * Code 0x09, registered as UU_GRAP_EVENT in the name table.
     */
    public static final byte UU_GRAP_EVENT = 0x09;

    /**
     * 充电状态事件
     */
    public static final byte CHARGE_STATUS_EVENT = 0x0A;
}
