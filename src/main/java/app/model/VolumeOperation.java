/*
 * Lists the volume operations, each keyed by a string equal to its constant name, and resolves
 * strings back to constants through the static Companion.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 音量操作
 */
public enum VolumeOperation {
    /**
     * 设置
     */
    set("set"),
    max("max"),
    min("min"),
    add("add"),
    minus("minus")
    ;

    @SuppressWarnings("unused")
    public static final Companion Companion = new Companion();

    VolumeOperation(String value) {
        this.value =value;
    }

    private final String value;

    public final String getValue() {
        return value;
    }

    public static final class Companion {

        /**
         * 根据value获取对应的Enum, 音量操作类型值
         * @param value 操作原值
         * @return 操作 Enum, 未匹配时为set
         */
        public final VolumeOperation fromValue(String value) {
            VolumeOperation[] values = VolumeOperation.values();
            for (VolumeOperation type : values) {
                // The comparison is case-sensitive and null-tolerant, so null or "MAX" both fall
                // through to set.
                if (Intrinsics.areEqual(type.getValue(), value)) {
                    return type;
                }
            }

            return VolumeOperation.set;
        }

        private Companion() { }
    }
}
