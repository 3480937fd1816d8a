/*
 * Lists the kinds of change recorded by MemoModify and RemindModify.
 */
package com.belrezo.helmet.data.model;

public enum ModifyOperation {
    INSERT,
    DELETE,
    UPDATE
}
