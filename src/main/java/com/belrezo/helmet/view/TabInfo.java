/*
 * Holds one tab's label and its normal and pressed icon resource ids as an immutable value, with
 * equality and hashing over all three fields.
 */
package com.belrezo.helmet.view;

import kotlin.jvm.internal.Intrinsics;

public final class TabInfo {
    private final int iconNormalResId;
    private final int iconPressedResId;
    private final String text;
    public final int getIconNormalResId() { return this.iconNormalResId; }
    public final int getIconPressedResId() { return this.iconPressedResId; }
    public final String getText() { return this.text; }
    public TabInfo(String mText, int iconNormalResId, int iconPressedResId) {
        super();
        Intrinsics.checkParameterIsNotNull(mText, "mText");
        this.text = mText;
        this.iconNormalResId = iconNormalResId;
        this.iconPressedResId = iconPressedResId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TabInfo) {
                TabInfo that = (TabInfo)other;
                // Two instances are equal only when the text and both icon ids all match.
                if (Intrinsics.areEqual(this.text, that.text) && this.iconNormalResId == that.iconNormalResId && this.iconPressedResId == that.iconPressedResId) {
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
        String text = this.text;
        int result;
        // The constructor rejects a null text, so the 0 branch only matters as a fallback.
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        // Standard 31-multiplier combination: text hash h with ids a and b gives (h * 31 + a) * 31
        // + b, in wrapping int arithmetic.
        return ((result * 31 + this.iconNormalResId) * 31 + this.iconPressedResId);
    }

    @Override
    public String toString() {
        return "TabInfo(mText=" + this.text + ", mIconNormalResId=" + this.iconNormalResId + ", mIconPressedResId=" + this.iconPressedResId + ")";
    }
}
