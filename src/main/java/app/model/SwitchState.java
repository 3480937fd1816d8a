/*
 * On/off state whose labels equal the constant names, with a companion lookup from label to
 * constant.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SwitchState {
    on("on"),
    off("off");

    public static final Companion Companion = new Companion(null);
    private final String label;

    public final String getLabel() {
        return this.label;
    }

    private SwitchState(String label) {
        this.label = label;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Compares labels exactly and case-sensitively. Null or unknown labels such as "OFF" fall
         * back to on, so only the exact text "off" yields off.
         */
        public final SwitchState fromLabel(String label) {
            SwitchState obj;
            SwitchState[] switchStateArr = SwitchState.values();
            int length = switchStateArr.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    obj = null;
                    break;
                }
                obj = switchStateArr[index];
                if (Intrinsics.areEqual(obj.getLabel(), label)) {
                    break;
                }
                index++;
            }
            if (obj == null) {
                obj = SwitchState.on;
            }
            return obj;
        }
    }
}
