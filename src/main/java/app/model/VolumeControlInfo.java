/*
 * Holds one volume request as an operation plus its raw setting string, and compares by both
 * parts, so two instances built from set and "30" are equal and share a hash code.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 音量操作
 * @param type 操作枚举
 * @param value 相关设置值
 */
public final class VolumeControlInfo {
    /**
     * Only type goes through Intrinsics.checkParameterIsNotNull. Value is kept as a raw string, and nothing here parses or
     * range-checks it.
     */
    private final VolumeOperation type;
    private final String value;

    public VolumeControlInfo(VolumeOperation type, String value) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
        this.value = value;
    }

    public final VolumeOperation getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VolumeControlInfo) {
                VolumeControlInfo volumeControlInfo = (VolumeControlInfo) obj;
                // Both parts must match; a null value equals only another null value.
                if (Intrinsics.areEqual(this.type, volumeControlInfo.type) && Intrinsics.areEqual(this.value, volumeControlInfo.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        VolumeOperation volumeOperation = this.type;
        // Combines the two parts as 31 * type hash + value hash, with a null value counting as 0;
        // the enum hash is identity-based, so the number is stable only within one run.
        int hashCode = (volumeOperation != null ? volumeOperation.hashCode() : 0) * 31;
        String str = this.value;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        return "VolumeControlInfo(type=" + this.type + ", value=" + this.value + ")";
    }
}
