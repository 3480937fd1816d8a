/*
 * Immutable pair of a non-null id and a boolean mark flag. equals matches both values. The hash is
 * h(id)*31 plus 1 when marked, so the same id marked and unmarked gives hashes that differ by
 * exactly 1.
 */
package com.belrezo.helmet.model2;

import kotlin.jvm.internal.Intrinsics;

public final class WorkMarkedInfo {
    private final String id;
    private final boolean mark;

    public WorkMarkedInfo(String id, boolean mark) {
        // Only id is checked, because a primitive boolean cannot be null.
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.id = id;
        this.mark = mark;
    }

    public final String getId() {
        return id;
    }


    public final boolean getMark() {
        return mark;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else {
            if(object instanceof WorkMarkedInfo) {
                WorkMarkedInfo idaddyWorkMarkedInfo = (WorkMarkedInfo) object;
                if(Intrinsics.areEqual(this.id, idaddyWorkMarkedInfo.id) && this.mark == idaddyWorkMarkedInfo.mark) {
                    return true;
                }

            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        String value = this.id;
        int result = (value != null ? value.hashCode() : 0) * 31;
        // The flag maps to 1 or 0. For example, a marked id hashes to h(id)*31 + 1.
        byte markValue = this.mark ? (byte) 1 : (byte)0;
        return result + (markValue != 0 ? (byte) 1 : (byte)0);
    }

    @Override
    public String toString() {
        return "WorkMarkedInfo(id=" + this.id + ", mark=" + this.mark + ")";
    }
}
