/*
 * Carries a shuttle order (a ShuttleOrder) together with an acknowledgement type, on top of the
 * aisle, level and shuttle id header kept by ShuttleMessage. Instances come from getBuilder(),
 * whose self-typed Builder lets subclass builders chain setters and still get their own type back.
 * build() hands the builder to the constructor, which copies the order and ack type, while the
 * superclass constructor rebuilds the header from the builder's id fields. equals and hashCode
 * cover the header, the order and the ack type, and toTelegramLog flattens the order into a
 * pipe-separated key=value line.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nonnull;

public class OrderMessage extends ShuttleMessage {
    private final ShuttleOrder order;
    private final AckType      ackType;

    /**
     * The no-arg form gets an order from ShuttleOrder's own no-arg constructor and a null ack
     * type, unlike the builder path, which defaults to SUCCESS.
     */
    protected OrderMessage() {
        super();
        order = new ShuttleOrder();
        ackType = null;
    }

    protected OrderMessage(Builder<?> builder) {
        super(builder);
        order = builder.order;
        ackType = builder.ackType;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((ackType == null) ? 0 : ackType.hashCode());
        result = prime * result + ((order == null) ? 0 : order.hashCode());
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
        if (getClass() != obj.getClass()) {
	    return false;
	}
        OrderMessage other = (OrderMessage)obj;
        // Ack types are compared by reference, so two messages match only when they hold the same
        // AckType instance.
        if (ackType != other.ackType) {
	    return false;
	}
        // Objects.equals treats two null orders as equal and otherwise defers to
        // ShuttleOrder.equals.
        return Objects.equals(order, other.order);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).addValue(super.toString()).addValue(order).add("ackType", ackType).toString();
    }

    public ShuttleOrder getOrder() {
        return order;
    }

    public AckType getACKType() {
        return ackType;
    }

    public static abstract class Builder<T extends Builder<T>> extends ShuttleMessage.Builder<T> {
        /**
         * These defaults apply when the caller never sets a value: an order from an empty
         * ShuttleOrder builder and ack type SUCCESS.
         */
        private ShuttleOrder order   = new ShuttleOrder.Builder().build();
        private AckType      ackType = AckType.SUCCESS;

        @Override
        public T header(ShuttleMessageHeader header) {
            super.header = header;
            aisleId(header.getAisleId());
            levelId(header.getLevelId());
            shuttleId(header.getShuttledId());
            return self();
        }

        public T ackType(@Nonnull AckType resultCode) {
            this.ackType = resultCode;
            return self();
        }

        public T order(@Nonnull ShuttleOrder order) {
            this.order = order;
            return self();
        }

        @Override
        public OrderMessage build() {
            return new OrderMessage(this);
        }
    }

    /**
     * A private concrete builder that closes the generic recursion by returning itself from
     * self().
     */
    private static class Builder2 extends Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    public static Builder<?> getBuilder() {
        return new Builder2();
    }

    @Override
    public String toTelegramLog() {
        final StringBuilder builder = new StringBuilder();
        builder.append("tuId="); builder.append(order.getTuId());
        builder.append("|orderX="); builder.append(order.getX());
        builder.append("|orderSide="); 
        // A null side leaves the value after orderSide= empty instead of failing.
        if(order.getSide()!=null)
        	builder.append(order.getSide().name());
        builder.append("|orderDepth="); builder.append(order.getDepth());
        builder.append("|orderType="); builder.append(order.getOrderType().name());
        builder.append("|tuLength="); builder.append(order.getLength());
        builder.append("|tuWidth="); builder.append(order.getWidth());
        builder.append("|tuHeight="); builder.append(order.getHeight());
        builder.append("|tuDeltaI="); builder.append(order.getDeltaI());
        builder.append("|tuWeight="); builder.append(order.getWeight());
        builder.append("|accelerationX="); builder.append(order.getAccelerationX());
        builder.append("|maxSpeedX="); builder.append(order.getMaxSpeedX());
        builder.append("|accelerationZ="); builder.append(order.getAccelerationZ());
        builder.append("|maxSpeedZ="); builder.append(order.getMaxSpeedZ());
        builder.append("|variableDepth="); builder.append(order.getVariableDepth());
        builder.append("|ackType="); builder.append(ackType);
    	return builder.toString();
    }
}
