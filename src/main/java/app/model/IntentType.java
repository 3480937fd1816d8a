/*
 * Maps intent strings to a fixed set of enum constants, each holding a string equal to its own
 * constant name. Callers reach the lookup through the static Companion instance, which scans every
 * constant in declaration order and falls back to skill_center.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 意图类型
 */
public enum IntentType {
    /**
     * 技能中心
     */
    skill_center("skill_center"),
    /**
     * 帮助项
     */
    help("help"),

    /**
     * 搜索功能
     */
    search("search"),

    /**
     * 灯光控制
     */
    light_control("light_control"),

    /**
     * 电池查询
     */
    battery_query("battery_query"),

    /**
     * 打开三方应用
     */
    open_app("open_app"),

    /**
     * 音量查询
     */
    volume_query("volume_query"),
    /**
     * 音量设置
     */
    volume_set("volume_set"),
    /**
     * 打开系统助手
     */
    open_system_assistant("open_system_assistant"),

    /**
     * 重拨
     */
    redial("redial");

    @SuppressWarnings("unused")
    public static final Companion Companion = new Companion();

    IntentType(String value) {
        this.value = value;
    }

    private final String value;

    public final String getValue() {
        return value;
    }

    public static final class Companion {

        /**
         * 根据value获取对应的Enum, intent类型值
         * @param value intent原值
         * @return intent Enum, 未匹配时为skill_center
         */
        public final IntentType fromValue(String value) {
            IntentType[] values = IntentType.values();
            for (IntentType intentType : values) {
                // areEqual tolerates null, so fromValue(null) ends at the fallback; the match is
                // case-sensitive, so "OPEN_APP" also yields skill_center while "open_app" yields
                // open_app.
                if (Intrinsics.areEqual(intentType.getValue(), value)) {
                    return intentType;
                }
            }
            return IntentType.skill_center;
        }

        private Companion() { }
    }
}
