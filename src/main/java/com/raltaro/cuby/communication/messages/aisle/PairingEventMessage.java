/*
 * Carries a PLC event saying that a shuttle was paired at a place in the aisle, given by lifter
 * id, level, x position and side, on top of TTMessage's header and aisle id. The builder collects
 * the four values with chaining setters, and build passes it to the constructor, which copies
 * them. Any value never set keeps Java's default: zero for the numbers and null for the side.
 * Equality adds all four values to the base comparison of class and aisle.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.Side;

import java.util.Objects;

/**
 * Event of the PLC that a shuttle was paired at a location of the aisle.
 */
public class PairingEventMessage extends TTMessage {

    private final int lifterId;
    private final int level;
    private final int x;
    private final Side side;

    public PairingEventMessage(Builder<?> builder) {
        super(builder);
        this.lifterId = builder.lifterId;
        this.level = builder.level;
        this.x = builder.x;
        this.side = builder.side;
    }

    public int getLifterId() {
        return lifterId;
    }

    public int getLevel() {
        return level;
    }

    public int getX() {
        return x;
    }

    public Side getSide() {
        return side;
    }

    public static Builder<?> getBuilder() {
        return new Builder2();
    }

    private static class Builder2 extends Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    public static abstract class Builder<T extends Builder<T>> extends TTMessage.Builder<T> {
        private int lifterId;
        private int level;
        private int x;
        private Side side;

        public T lifterId(int lifterId) {
            this.lifterId = lifterId;
            return self();
        }

        public T level(int level) {
            this.level = level;
            return self();
        }

        public T x(int x) {
            this.x = x;
            return self();
        }

        public T side(Side side) {
            this.side = side;
            return self();
        }

        @Override
        public PairingEventMessage build() {
            return new PairingEventMessage(this);
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts the null side of an unset builder, so hashing does not fail on it.
        return 31 * super.hashCode() + Objects.hash(lifterId, level, x, side);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        PairingEventMessage other = (PairingEventMessage) obj;
        // The side is compared by reference with ==, which also holds when both sides are null.
        return lifterId == other.lifterId && level == other.level && x == other.x && side == other.side;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("header", getHeader().toString())
                .add("aisle", getAisleId())
                .add("lifter", lifterId)
                .add("level", level)
                .add("x", x)
                .add("side", side).toString();
    }

    @Override
    public String toTelegramLog() {
        // Values only, separated by pipes: lifter 1, level 4 and x 0 start the line as
        // lifterId=1|level=4|x=0|side= followed by the side's string form, or null when it was
        // never set.
        return "lifterId=" + lifterId + "|level=" + level + "|x=" + x + "|side=" + side;
    }
}
