/*
 * Immutable telegram reporting the state of a lifter's conveyor at one level and side: how many
 * input places are occupied, how many output places are free, and the conveyor's direction type.
 * Fields are collected through the fluent Builder from getBuilder() and copied into final fields
 * by the constructor without validation, so unset ints stay 0 and unset references stay null.
 * equals and hashCode cover all six fields on top of TTMessage's, while toString and toTelegramLog
 * render them for logging.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.Side;
import com.raltaro.cuby.aisle.ConveyorDirectionType;

public class LifterConveyorStatusMessage extends TTMessage {
    private final int lifterId;
    private final int level;
    private final Side side;
    private final int inputOccupiedCount;
    private final int outputFreeCount;
    /**
     * Compared by reference in equals and hashed with its own hashCode, with null hashing to 0.
     */
    private final ConveyorDirectionType conveyorType;

    /**
     * Copies the builder's values as they are; later builder changes do not affect a message that
     * is already built.
     */
    public LifterConveyorStatusMessage(LifterConveyorStatusMessage.Builder<?> builder) {
        super(builder);
        lifterId = builder.lifterId;
        level = builder.level;
        side = builder.side;
        inputOccupiedCount = builder.inputOccupiedCount;
        outputFreeCount = builder.outputFreeCount;
        conveyorType = builder.conveyorType;
    }

    public int getLifterId() {
        return lifterId;
    }

    public int getLevel() {
        return level;
    }

    public Side getSide() {
        return side;
    }

    public int getInputOccupiedCount() {
        return inputOccupiedCount;
    }

    public int getOutputFreeCount() {
        return outputFreeCount;
    }

    public ConveyorDirectionType getConveyorType() {
        return conveyorType;
    }

    public static LifterConveyorStatusMessage.Builder<?> getBuilder() {
        return new LifterConveyorStatusMessage.Builder2();
    }

    /**
     * Concrete builder that closes the recursive generic, so self() returns a Builder2 for
     * chaining.
     */
    private static class Builder2 extends LifterConveyorStatusMessage.Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    /**
     * Generic over its own subtype so that a subclass builder's setters keep returning that
     * subclass, while build() always yields a LifterConveyorStatusMessage.
     */
    public static abstract class Builder<T extends Builder<T>>
            extends
            com.raltaro.cuby.communication.messages.aisle.TTMessage.Builder<T> {
        private int lifterId;
        private int level;
        private Side side;
        private int inputOccupiedCount;
        private int outputFreeCount;
        private ConveyorDirectionType conveyorType;

        @Override
        public LifterConveyorStatusMessage build() {
            return new LifterConveyorStatusMessage(this);
        }

        public T lifterId(int lifterId) {
            this.lifterId = lifterId;
            return self();
        }

        public T level(int level) {
            this.level = level;
            return self();
        }

        public T side(Side side) {
            this.side = side;
            return self();
        }

        public T inputOccupiedCount(int inputOccupiedCount) {
            this.inputOccupiedCount = inputOccupiedCount;
            return self();
        }

        public T outputFreeCount(int outputFreeCount) {
            this.outputFreeCount = outputFreeCount;
            return self();
        }

        public T conveyorType(ConveyorDirectionType conveyorType) {
            this.conveyorType = conveyorType;
            return self();
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Field order here differs from toString, but the set of fields must match what equals
        // checks; each field is folded in as 31 * result + value.
        result = prime * result + ((conveyorType == null) ? 0 : conveyorType.hashCode());
        result = prime * result + inputOccupiedCount;
        result = prime * result + level;
        result = prime * result + lifterId;
        result = prime * result + outputFreeCount;
        result = prime * result + ((side == null) ? 0 : side.hashCode());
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
        // Exact class comparison, so subclass instances never compare equal to this type.
        if (getClass() != obj.getClass()) {
            return false;
        }
        LifterConveyorStatusMessage other = (LifterConveyorStatusMessage) obj;
        // conveyorType and side are compared by reference, so two messages that both hold null for
        // the same field still count as equal.
        if (conveyorType != other.conveyorType) {
            return false;
        }
        if (inputOccupiedCount != other.inputOccupiedCount) {
            return false;
        }
        if (level != other.level) {
            return false;
        }
        if (lifterId != other.lifterId) {
            return false;
        }
        if (outputFreeCount != other.outputFreeCount) {
            return false;
        }
        if (side != other.side) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("header", getHeader().toString())
                .add("aisle", getAisleId())
                .add("lifterId", lifterId)
                .add("level", level)
                .add("side", side)
                .add("inputOccupiedCount", inputOccupiedCount)
                .add("outputFreeCount", outputFreeCount)
                .add("conveyorType", conveyorType)
                .toString();
    }

    @Override
    public String toTelegramLog() {
        // Output follows the fixed order lifterId, level, side, inputOccupiedCount,
        // outputFreeCount, conveyorType, joined by '|'. side and conveyorType must be set, since
        // name() is called on each and a null would throw NullPointerException.
        StringBuilder builder = new StringBuilder();
        builder.append("lifterId=");
        builder.append(lifterId);
        builder.append("|");
        builder.append("level=");
        builder.append(level);
        builder.append("|");
        builder.append("side=");
        builder.append(side.name());
        builder.append("|");
        builder.append("inputOccupiedCount=");
        builder.append(inputOccupiedCount);
        builder.append("|");
        builder.append("outputFreeCount=");
        builder.append(outputFreeCount);
        builder.append("|");
        builder.append("conveyorType=");
        builder.append(conveyorType.name());
        return builder.toString();
    }

}
