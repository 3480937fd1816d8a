/*
 * Immutable record pairing an audio id and name with a PlayState operation to apply to it. All
 * three constructor arguments are required non-null. Equality and hashing cover all three fields.
 */
package com.belrezo.helmet.model2;

import kotlin.jvm.internal.Intrinsics;

public final class OperateAudioInfo {
    private final String id;
    private final String name;
    private final PlayState operation;

    public OperateAudioInfo(String id, String name,  PlayState operation) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        // The operation is checked like the strings, so every instance carries an operation.
        Intrinsics.checkParameterIsNotNull(operation, "operation");

        this.id = id;
        this.name = name;
        this.operation = operation;
    }

    public final String getId() {
        return id;
    }

    public final PlayState getOperation() {
        return operation;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else {
            if(object instanceof OperateAudioInfo) {
                OperateAudioInfo idaddyOperateAudioInfo = (OperateAudioInfo) object;
                // All three fields must match, including name, which has no getter.
                if(Intrinsics.areEqual(this.id, idaddyOperateAudioInfo.id) && Intrinsics.areEqual(this.name, idaddyOperateAudioInfo.name) && Intrinsics.areEqual(this.operation, idaddyOperateAudioInfo.operation)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        String value = this.id;
        int operationHash = 0;
        // The result is (h(id)*31 + h(name))*31 + h(operation), where a null value counts as 0.
        // This keeps the hash consistent with equals.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        PlayState operationValue = this.operation;
        if(operationValue != null) {
            operationHash = operationValue.hashCode();
        }

        return result + operationHash;
    }

    @Override
    public String toString() {
        return "OperateAudioInfo(id=" + this.id + ", name=" + this.name + ", operation=" + this.operation + ")";
    }
}
