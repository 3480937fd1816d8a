/*
 * Holds one memo row, its id, text and record time, as a Serializable value compared by all three
 * fields. MemoRemindDao builds it from rows, and after an update it makes a replacement through
 * the static copy with a change mask. Only the description can change in place.
 */
package com.belrezo.helmet.data.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MemoInfo implements Serializable {

    private final long memoId;
    /**
     * Mutable through setDescription. Because equals and hashCode read it, change it only while
     * the object is not a key in a hash-based set or map.
     */
    private String description;
    private final long recordTime;

    public MemoInfo(long memoId, String description, long recordTime) {
        Intrinsics.checkParameterIsNotNull(description, "desc");
        this.memoId = memoId;
        this.description = description;
        this.recordTime = recordTime;
    }

    /**
     * Copies {@code memoInfo}; each bit set in {@code mask} keeps the original value of that field.
     */
    public static MemoInfo copy(MemoInfo memoInfo, long memoId, String description, long recordTime, int mask, Object marker) {
        // Example: mask 5 is binary 101, so memoId and recordTime come from memoInfo and only the
        // description argument is used; setting bit 2 as well would keep the old description too.
        if ((mask & 1) != 0) {
            memoId = memoInfo.memoId;
        }
        long newMemoId = memoId;
        if ((mask & 2) != 0) {
            description = memoInfo.description;
        }
        String newDescription = description;
        if ((mask & 4) != 0) {
            recordTime = memoInfo.recordTime;
        }
        return memoInfo.copy(newMemoId, newDescription, recordTime);
    }

    public final MemoInfo copy(long memoId, String description, long recordTime) {
        Intrinsics.checkParameterIsNotNull(description, "desc");
        return new MemoInfo(memoId, description, recordTime);
    }

    public final String getDescription() {
        return this.description;
    }

    public final long getMemoId() {
        return this.memoId;
    }

    public final long getRecordTime() {
        return this.recordTime;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MemoInfo) {
                MemoInfo memoInfo = (MemoInfo) other;
                if (this.memoId == memoInfo.memoId && Intrinsics.areEqual(this.description, memoInfo.description) && this.recordTime == memoInfo.recordTime) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Standard 31-based mix of id, description and time, consistent with equals.
        return (((Long.hashCode(this.memoId) * 31) + (this.description != null 
            ? this.description.hashCode() : 0)) * 31) 
            + Long.hashCode(this.recordTime);
    }

    @Override // java.lang.Object
    public String toString() {
        return "MemoInfo(id=" + this.memoId + ", desc=" + this.description + ", recordTime=" + this.recordTime + ")";
    }
}
