/*
 * Immutable aisle control telegram carrying one integer control code whose low four bits act as
 * paired on/off switches for pairing notifications and a warning signal. A message is made through
 * getBuilder(), whose fluent methods set or toggle bits in the builder's code before build()
 * copies it into the final field. The flag getters then test single bits, and equality, hashing,
 * toString and the pipe-separated telegram log are all derived from that code plus whatever
 * TTMessage contributes.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;

public class ControlAisleMessage extends TTMessage {
    private static final int ENABLE_PAIRING_EVENTS_FLAG = 1;
    private static final int DISABLE_PAIRING_EVENTS_FLAG = 1 << 1;
    private static final int SWITCH_WARNING_SIGNAL_ON_FLAG = 1 << 2;
    private static final int SWITCH_WARNING_SIGNAL_OFF_FLAG = 1 << 3;
    /**
     * Bit 0 enables pairing, bit 1 disables pairing, bit 2 switches the warning on and bit 3
     * switches it off; controlCode(int) sets the raw value, so any other bits pass through
     * unchanged.
     */
    private final int controlCode;

    public ControlAisleMessage(ControlAisleMessage.Builder<?> builder) {
        super(builder);
        controlCode = builder.controlCode;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Folds the subclass field into the parent's hash, so messages that are equal under equals
        // also hash alike.
        int result = super.hashCode();
        result = prime * result + controlCode;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // An exact class check rather than instanceof keeps a subclass from comparing equal to a
        // plain ControlAisleMessage with the same code.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ControlAisleMessage other = (ControlAisleMessage) obj;
        if (controlCode != other.controlCode) {
            return false;
        }
        return true;
    }

    public int getControlCode() {
        return controlCode;
    }

    public boolean isEnabledPairingNotifications() {
        return (controlCode & ENABLE_PAIRING_EVENTS_FLAG) != 0;
    }

    public boolean isDisabledPairingNotifications() {
        return (controlCode & DISABLE_PAIRING_EVENTS_FLAG) != 0;
    }

    public boolean isSwitchWarningSignalOn() {
        return (controlCode & SWITCH_WARNING_SIGNAL_ON_FLAG) != 0;
    }

    public boolean isSwitchWarningSignalOff() {
        return (controlCode & SWITCH_WARNING_SIGNAL_OFF_FLAG) != 0;
    }

    public static ControlAisleMessage.Builder<?> getBuilder() {
        return new ControlAisleMessage.Builder2();
    }

    /**
     * Concrete builder that closes the recursive generic, so self() returns a Builder2 for
     * chaining.
     */
    private static class Builder2 extends ControlAisleMessage.Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    public static abstract class Builder<T extends Builder<T>> extends TTMessage.Builder<T> {
        private int controlCode;

        @Override
        public ControlAisleMessage build() {
            return new ControlAisleMessage(this);
        }

        public T controlCode(int controlCode) {
            this.controlCode = controlCode;
            return self();
        }

        public T enabledPairingNotifications() {
            // Precedence makes this (code & ~DISABLE) | ENABLE: the opposing bit is cleared and
            // this one is set, so a code of 2 (disabled) becomes 1, and the warning-signal bits
            // are untouched.
            controlCode = controlCode & ~DISABLE_PAIRING_EVENTS_FLAG | ENABLE_PAIRING_EVENTS_FLAG;
            return self();
        }

        public T disabledPairingNotifications() {
            controlCode = controlCode & ~ENABLE_PAIRING_EVENTS_FLAG | DISABLE_PAIRING_EVENTS_FLAG;
            return self();
        }

        public T switchWarningSignalOn() {
            controlCode = controlCode & ~SWITCH_WARNING_SIGNAL_OFF_FLAG | SWITCH_WARNING_SIGNAL_ON_FLAG;
            return self();
        }

        public T switchWarningSignalOff() {
            controlCode = controlCode & ~SWITCH_WARNING_SIGNAL_ON_FLAG | SWITCH_WARNING_SIGNAL_OFF_FLAG;
            return self();
        }
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("header", getHeader().toString())
                .add("aisle", getAisleId())
                .add("controlCode", controlCode).toString();
    }

    @Override
    public String toTelegramLog() {
        // Only the enable and on bits are consulted, so a code of 0, or one with only the disable
        // or off bits set, logs pairingNotification=disabled|switchWarningSignal=disabled.
        StringBuilder builder = new StringBuilder();
        builder.append("pairingNotification=");
        if (this.isEnabledPairingNotifications()) {
            builder.append("enabled");
        } else {
            builder.append("disabled");
        }
        builder.append("|");
        builder.append("switchWarningSignal=");
        if (this.isSwitchWarningSignalOn()) {
            builder.append("enabled");
        } else {
            builder.append("disabled");
        }
        return builder.toString();
    }

}
