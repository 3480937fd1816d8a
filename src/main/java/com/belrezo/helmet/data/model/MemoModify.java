/*
 * Carries a MemoInfo together with a ModifyOperation as one Serializable value and rejects null
 * for either at construction. Two instances are equal when the memos match by id, text and record
 * time and the operations also match.
 */
package com.belrezo.helmet.data.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * A memo together with the operation applied to it.
 */
public final class MemoModify implements Serializable {

    private final MemoInfo memoInfo;
    private final ModifyOperation operation;

    public MemoModify(MemoInfo memoInfo, ModifyOperation operation) {
        Intrinsics.checkParameterIsNotNull(memoInfo, "memoInfo");
        Intrinsics.checkParameterIsNotNull(operation, "operation");
        this.memoInfo = memoInfo;
        this.operation = operation;
    }

    public final MemoInfo getMemoInfo() {
        return this.memoInfo;
    }

    public final ModifyOperation getOperation() {
        return this.operation;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MemoModify) {
                MemoModify memoModify = (MemoModify) other;
                // Enum constants are singletons, so areEqual on operations comes down to identity.
                if (Intrinsics.areEqual(this.memoInfo, memoModify.memoInfo) && Intrinsics.areEqual(this.operation, memoModify.operation)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        MemoInfo memoInfo = this.memoInfo;
        // The hash is 31 times the memo hash plus the operation hash. Enum hashCode is
        // identity-based, so the result can differ between runs and should not be stored.
        int result = (memoInfo != null ? memoInfo.hashCode() : 0) * 31;
        ModifyOperation modifyOperation = this.operation;
        return result + (modifyOperation != null ? modifyOperation.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "MemoModify(memoInfo=" + this.memoInfo + ", operation=" + this.operation + ")";
    }
}
