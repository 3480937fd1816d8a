/*
 * Immutable pair of a switch state and a notice type describing one light control request, with
 * value-based equality over both fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class LightControlInfo {
    private final SwitchState action;
    private final NoticeType type;

    /**
     * Both arguments are checked for null, so the fields are never null and the null branches in
     * hashCode never apply.
     */
    public LightControlInfo(SwitchState switchState, NoticeType noticeType) {
        Intrinsics.checkParameterIsNotNull(switchState, "action");
        Intrinsics.checkParameterIsNotNull(noticeType, "type");
        this.action = switchState;
        this.type = noticeType;
    }

    public final SwitchState getAction() {
        return this.action;
    }

    public final NoticeType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the other object is a LightControlInfo with the same action and the same
        // type.
        if (this != obj) {
            if (obj instanceof LightControlInfo) {
                LightControlInfo lightControlInfo = (LightControlInfo) obj;
                if (Intrinsics.areEqual(this.action, lightControlInfo.action) && Intrinsics.areEqual(this.type, lightControlInfo.type)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31 × action hash + type hash. Enum hashes are identity-based, so
        // the value can differ between runs.
        SwitchState switchState = this.action;
        int hashCode = (switchState != null ? switchState.hashCode() : 0) * 31;
        NoticeType noticeType = this.type;
        return hashCode + (noticeType != null ? noticeType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LightControlInfo(action=" + this.action + ", type=" + this.type + ")";
    }
}
