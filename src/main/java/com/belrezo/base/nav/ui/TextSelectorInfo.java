/*
 * Immutable value holding a display text plus a key string and a value string. Equality, hashing
 * and the string form are all built from these three fields.
 */
package com.belrezo.base.nav.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TextSelectorInfo {
    private final String text;
    private final String spKey;
    private final String spValue;

    /**
     * All three arguments must be non-null, and a null throws at once, so the getters never return
     * null.
     */
    public TextSelectorInfo(String mText, String mSpKey, String mSpValue) {
        Intrinsics.checkParameterIsNotNull(mText, "mText");
        Intrinsics.checkParameterIsNotNull(mSpKey, "spKey");
        Intrinsics.checkParameterIsNotNull(mSpValue, "spValue");
        this.text = mText;
        this.spKey = mSpKey;
        this.spValue = mSpValue;
    }

    public final String getText() {
        return this.text;
    }

    public final String getSpKey() {
        return this.spKey;
    }

    public final String getSpValue() {
        return this.spValue;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise the other object must be a
        // TextSelectorInfo whose three fields are pairwise equal.
        if (this != other) {
            if (other instanceof TextSelectorInfo) {
                TextSelectorInfo that = (TextSelectorInfo) other;
                if (Intrinsics.areEqual(this.text, that.text)
                    && Intrinsics.areEqual(this.spKey, that.spKey)
                    && Intrinsics.areEqual(this.spValue, that.spValue)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as (text * 31 + spKey) * 31 + spValue. With hash codes 1, 2
        // and 3 this gives (31 + 2) * 31 + 3 = 1026. Equal objects hash alike because equals
        // compares the same fields.
        String value = this.text;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.spKey;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.spValue;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TextSelectorInfo(mText=" + this.text + ", spKey=" + this.spKey + ", spValue=" + this.spValue + ")";
    }
}
