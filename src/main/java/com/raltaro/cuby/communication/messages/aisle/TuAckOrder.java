/*
 * Pairs one TU order with the acknowledgement type reported for it, and exposes the order's side,
 * TU id and order type directly. Its builder forwards location, order type and TU id to an inner
 * TuOrder builder and keeps the ack type itself; get builds the inner TuOrder and wraps it.
 * Because the builder is a Provider, a caller can hand it over unbuilt, as the tests do with
 * LifterOrder.Builder.addTuOrder.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.Side;
import com.raltaro.cuby.lifter.LifterTransportLocation;

import java.util.Objects;

import javax.inject.Provider;

/**
 * The acknowledgement of one TU order in a lifter order acknowledgement.
 */
public final class TuAckOrder implements SideProvider {

    private final TuOrder tuOrder;
    private final AckType ackType;

    private TuAckOrder(Builder builder) {
        // The TuOrder is built at this point, so each get call yields a new TuOrder from the
        // builder's current values.
        this.tuOrder = builder.tuOrder.get();
        this.ackType = builder.ackType;
    }

    public TuOrder getTuOrder() {
        return tuOrder;
    }

    public AckType getAckType() {
        return ackType;
    }

    @Override
    public Side getSide() {
        return tuOrder.getSide();
    }

    public String getTuCode() {
        return tuOrder.getTuId();
    }

    public LifterOrderType getOrderType() {
        return tuOrder.getOrderType();
    }

    @Override
    public int hashCode() {
        return Objects.hash(tuOrder, ackType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TuAckOrder other = (TuAckOrder) obj;
        return tuOrder.equals(other.tuOrder) && ackType == other.ackType;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("tuOrder", tuOrder).add("ackType", ackType).toString();
    }

    public static final class Builder implements Provider<TuAckOrder> {
        /**
         * Created once per builder; the forwarding setters only change this inner builder, and
         * nothing is built before get.
         */
        private final TuOrder.Builder tuOrder = new TuOrder.Builder();
        private AckType ackType;

        public Builder location(LifterTransportLocation location) {
            tuOrder.location(location);
            return this;
        }

        public Builder orderType(LifterOrderType orderType) {
            tuOrder.orderType(orderType);
            return this;
        }

        public Builder tuId(String tuId) {
            tuOrder.tuId(tuId);
            return this;
        }

        public Builder ackType(AckType ackType) {
            this.ackType = ackType;
            return this;
        }

        @Override
        public TuAckOrder get() {
            return new TuAckOrder(this);
        }
    }
}
