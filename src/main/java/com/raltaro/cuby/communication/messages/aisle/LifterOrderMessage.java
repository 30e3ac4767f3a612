package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.UnmodifiableIterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Message with an order for a lifter.
 * 
 */
public class LifterOrderMessage extends TTMessage {

    /** Class logger. */
    private static Logger LOG = LoggerFactory.getLogger(LifterOrderMessage.class);

    /** The order which will be sent to the lifter. */
    private final LifterOrder<?> lifterOrder;
    /** The Id of the lifter to which the order is send. */
    private final int lifterId;

    /** The order id. */
    private final int orderId;

    /** Default constructor. */
    protected LifterOrderMessage() {
        // Uses an empty order instead of null, and both ids start at 0, so a message made this way
        // always has an order to log.
        super();
        this.lifterOrder = new LifterOrder<>();
        this.lifterId = 0;
        this.orderId = 0;
    }

    /**
     * Constructor.
     * 
     * @param builder
     *            the builder to use
     */
    public LifterOrderMessage(Builder<?> builder) {
        // Builder values are taken as they are. An order that was never set stays null here.
        super(builder);
        this.lifterOrder = builder.lifterOrder;
        this.lifterId = builder.lifterId;
        this.orderId = builder.orderId;
    }

    /**
     * @return the lifterId
     */
    public int getLifterId() {
        return lifterId;
    }

    /**
     * @return the lifterOrder
     */
    public LifterOrder<?> getLifterOrder() {
        return lifterOrder;
    }

    /**
     * @return the orderId
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * Creates a builder for {@link LifterOrderMessage}.
     *
     * @return created builder
     */
    public static Builder<?> getBuilder() {
        // Builder2 is the only concrete builder. Its self() returns itself, so chained setters
        // keep the builder type.
        return new Builder2();
    }

    /**
     * Builder for {@link LifterOrderMessage}.
     *
     * @param <T>
     *            the type of concrete builder extending this abstract builder (self-bounded type, for generic
     *            inheritance)
     */
    public static abstract class Builder<T extends Builder<T>> extends TTMessage.Builder<T> {

        /** {@link LifterOrderMessage#lifterOrder}. */
        private LifterOrder<?> lifterOrder;
        /** {@link LifterOrderMessage#lifterId}. */
        private int lifterId;
        /** {@link LifterOrderMessage#orderId}. */
        private int orderId;

        /**
         * Every call creates a new message. The builder can be reused, and later changes do not
         * affect messages already built.
         */
        @SuppressWarnings("unchecked")
        @Override
        public LifterOrderMessage build() {
            return new LifterOrderMessage(this);
        }

        /**
         * Sets the LifterOrder of this LifterOrderMessage.
         * 
         * @param lifterOrder
         *            the {@link LifterOrder} of this {@link LifterOrderMessage}
         * @return this builder
         */
        public T lifterOrder(LifterOrder<?> lifterOrder) {
            this.lifterOrder = lifterOrder;
            return self();
        }

        /**
         * Sets the LifterId of this LifterOrderMessage.
         * 
         * @param lifterId
         *            the lifter id to which this order is send.
         * @return this builder
         */
        public T lifterId(int lifterId) {
            this.lifterId = lifterId;
            return self();
        }

        /**
         * Sets the OrderId of this LifterOrderMessage.
         * 
         * @param orderId
         *            the orderId
         * @return this builder
         */
        public T orderId(int orderId) {
            this.orderId = orderId;
            return self();
        }
    }

    /** Concrete builder class for top hierarchy. Required to have generic inheritance. */
    private static class Builder2 extends Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    /**
     * Extends the parent hash with the same three fields that equals compares, so equal messages
     * hash alike. A null order contributes 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + this.lifterId;
        result = prime * result + ((this.lifterOrder == null) ? 0 : this.lifterOrder.hashCode());
        result = prime * result + orderId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // No null test of obj follows. getClass() below runs only after super.equals has accepted
        // obj.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LifterOrderMessage other = (LifterOrderMessage) obj;
        if (this.lifterId != other.lifterId) {
            return false;
        }
        if (this.lifterOrder == null) {
            if (other.lifterOrder != null) {
                return false;
            }
        } else if (!this.lifterOrder.equals(other.lifterOrder)) {
            return false;
        }
        if (orderId != other.orderId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("header", getHeader().toString()).add("aisle", getAisleId()).add("lifter", this.lifterId)
                .add("orderId", this.orderId).add("order", this.lifterOrder).toString();
    }

    /**
     * Fields are '|'-separated key=value pairs, for example
     * lifterId=3|orderId=17|y=10|lhdAssociatedWithY=1|order_lhd1=[...]. The order must be
     * non-null, because its y and orders are read.
     */
    @Override
    public String toTelegramLog() {
        StringBuilder builder = new StringBuilder();
        builder.append("lifterId=").append(this.lifterId);
        builder.append("|").append("orderId=").append(this.orderId);
        builder.append("|").append(helperTelegramLhdOrders());
        return builder.toString();
    }

    /**
     * Get the height for a lhd
     * 
     * @param lhd
     *            the lhd whose height should be calculate
     * @return the height (y) of the lhd
     */
    private int getYofLhd(int lhd) {
        // The order carries y for one lhd only, and the other lhd is taken to be one step away.
        // With lhdAssociatedWithY=1 and y=10, lhd 2 gets 11. With lhdAssociatedWithY=2 and y=10,
        // lhd 1 gets 9.
        int lhdInOrder = this.lifterOrder.getLhdAssociatedWithY();
        int yInOrder = this.lifterOrder.getY();
        if (lhdInOrder == lhd) {
            return yInOrder;
        }
        // Only lhd 1 and 2 are handled. If the order's own lhd is not 1, any requested lhd other
        // than itself gets y-1.
        if ((lhd >= 1) && (lhd <= 2)) {
            return lhdInOrder == 1 ? yInOrder + 1 : yInOrder - 1;
        }
        // lhd index is wrong
        return 0;
    }

    /**
     * Writes y and lhdAssociatedWithY, then one '|order_lhdN=[...]' group per key in the
     * multimap's key order, with the entries of a group comma-separated. A key set with no entries
     * produces only the y part.
     */
    private String helperTelegramLhdOrders() {
        StringBuilder builder = new StringBuilder();
        // TuOrder/TuAckOrder order
        ImmutableSetMultimap<Integer, ?> lifterOrdersLhd = this.lifterOrder.getOrders();
        builder.append("y=").append(this.lifterOrder.getY());
        builder.append("|").append("lhdAssociatedWithY=").append(this.lifterOrder.getLhdAssociatedWithY());
        for (Integer lhd : lifterOrdersLhd.keySet()) {
            ImmutableCollection<?> orders = lifterOrdersLhd.get(lhd);
            UnmodifiableIterator<?> orderIt = orders.iterator();
            builder.append("|order_lhd").append(lhd).append("=[");
            // Puts a separator before every entry except the first one of a group.
            boolean firstOrderOnLHD = true;
            while (orderIt.hasNext()) {
                Object order = orderIt.next();
                if (firstOrderOnLHD) {
                    firstOrderOnLHD = false;
                } else {
                    builder.append(", ");
                }
                builder.append("(lhd").append(lhd).append("@y=").append(getYofLhd(lhd));
                // An order that is neither TuOrder nor TuAckOrder prints only '(lhdN@y=..)'.
                if (order instanceof TuOrder) {
                    builder.append(",side=").append(((TuOrder) order).getSide());
                    builder.append(",tuId=").append(((TuOrder) order).getTuId());
                    builder.append(",orderType=").append(((TuOrder) order).getOrderType());
                }
                if (order instanceof TuAckOrder) {
                    builder.append(",side=").append(((TuAckOrder) order).getSide());
                    // The tu code goes under the same 'tuId' key as TuOrder's id, so both order
                    // kinds log one field name.
                    builder.append(",tuId=").append(((TuAckOrder) order).getTuCode());
                    builder.append(",orderType=").append(((TuAckOrder) order).getOrderType());
                    builder.append(",ackType=").append(((TuAckOrder) order).getAckType());
                }
                builder.append(")");
            }
            builder.append("]");
        }
        return builder.toString();
    }
}
