/*
 * Enumerates the notice kinds left, right and warning, each with a label equal to its name; the
 * companion maps a label string back to a constant.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum NoticeType {
    left("left"),
    right("right"),
    warning("warning");

    public static final Companion Companion = new Companion(null);
    private final String label;

    public final String getLabel() {
        return this.label;
    }

    private NoticeType(String label) {
        this.label = label;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants in declaration order for an exact, case-sensitive label match. A
         * null or unknown label falls back to right, so fromLabel("warning") gives warning but
         * fromLabel("Left") gives right.
         */
        public final NoticeType fromLabel(String label) {
            NoticeType obj;
            NoticeType[] noticeTypeArr = NoticeType.values();
            int length = noticeTypeArr.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    obj = null;
                    break;
                }
                obj = noticeTypeArr[index];
                if (Intrinsics.areEqual(obj.getLabel(), label)) {
                    break;
                }
                index++;
            }
            if (obj == null) {
                obj = NoticeType.right;
            }
            return obj;
        }
    }
}
