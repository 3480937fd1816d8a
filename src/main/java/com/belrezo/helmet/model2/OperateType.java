/*
 * Two operation kinds: adding or deleting, with nothing attached.
 */
package com.belrezo.helmet.model2;

public enum OperateType {
    ADD,
    DELETE
}
