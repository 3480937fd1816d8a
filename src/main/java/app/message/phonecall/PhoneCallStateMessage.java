/*
 * Bundles an int state, a START, END or NONE ring action and an optional phone number into an
 * immutable message.
 */
package app.message.phonecall;

import app.voice.message.BaseMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneCallStateMessage extends BaseMessage {
    public enum PhoneCallState {
        START,
        END,
        NONE
    }

    private final int state;
    private final PhoneCallState ringAction;
    private final String phoneNumber;

    public PhoneCallStateMessage(int state, PhoneCallState ringAction, String phoneNumber) {
        // ringAction must be non-null, since toString calls name() on it; state and phoneNumber
        // are not checked.
        Intrinsics.checkParameterIsNotNull(ringAction, "ringAction");
        this.state = state;
        this.ringAction = ringAction;
        this.phoneNumber = phoneNumber;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final PhoneCallState getRingAction() {
        return this.ringAction;
    }

    /**
     * Bit value 4 of mask replaces phoneNumber with null; the other bits and the marker are never read.
     */
    public PhoneCallStateMessage(int state, PhoneCallState ringAction, String phoneNumber, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 gives a null number, while mask 2 keeps the passed one.
        this(state, ringAction, (mask & 4) != 0 ? null : phoneNumber);
    }

    @Override
    public String toString() {
        // Prints the ring action under the label isRing, and a null number as the text null.
        return "PhoneCallStateMessage(state=" + this.state + ", isRing=" + this.ringAction.name() + ", phoneNumber=" + this.phoneNumber + ")";
    }
}
