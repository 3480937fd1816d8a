/*
 * Immutable record of a work (id and name) with an optional audio id and audio name. id and name
 * must be non-null, while audioId and audioName may be null. A second constructor takes a bit mask
 * that forces either optional value to null before delegating. Equality and hashing cover all four
 * fields.
 */
package com.belrezo.helmet.model2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OperateWorkInfo {
    private final String id;
    private final String name;
    private final String audioId;
    /**
     * Neither audio field is checked, and no getter exposes either one.
     */
    private final String audioName;

    public OperateWorkInfo(String id, String name, String audioId, String audioName) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
        this.audioId = audioId;
        this.audioName = audioName;
    }

    /**
     * Bit 4 of mask discards audioId and bit 8 discards audioName. The marker is ignored. For
     * example, mask 12 yields both as null, and mask 4 keeps only audioName.
     */
    public OperateWorkInfo(String id, String name, String audioId, String audioName, int mask, DefaultConstructorMarker marker) {
        this(id, name, (mask & 4) != 0 ? null : audioId, (mask & 8) != 0 ? null : audioName);
    }

    public final String getId() {
        return id;
    }


    public final String getName() {
        return name;
    }


    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else {
            if(object instanceof OperateWorkInfo) {
                OperateWorkInfo idaddyOperateWorkInfo = (OperateWorkInfo) object;
                if(Intrinsics.areEqual(this.id, idaddyOperateWorkInfo.id) && Intrinsics.areEqual(this.name, idaddyOperateWorkInfo.name) && Intrinsics.areEqual(this.audioId, idaddyOperateWorkInfo.audioId) && Intrinsics.areEqual(this.audioName, idaddyOperateWorkInfo.audioName)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash folds id, name, audioId and audioName in order with factor 31, and nulls count
        // as 0. An instance without audio values hashes as (h(id)*31 + h(name))*31*31.
        String value = this.id;
        int audioNameHash = 0;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.audioId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.audioName;
        if(value != null) {
            audioNameHash = value.hashCode();
        }

        return result + audioNameHash;
    }

    @Override
    public String toString() {
        return "OperateWorkInfo(id=" + this.id + ", name=" + this.name + ", audioId=" + this.audioId + ", audioName=" + this.audioName + ")";
    }
}
