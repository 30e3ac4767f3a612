package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.raltaro.cuby.Side;
import com.raltaro.cuby.lifter.LifterTransportLocation;

import javax.inject.Provider;

/**
 * Capsulates explicit transfer to or from the aisle of orders in the shuttle.
 *
 */
public final class TuOrder
    implements SideProvider, TuOrderOptionalParametersProvider
{
    /**
     * Every field is set once from the builder and there are no setters, so an order keeps its
     * values after construction.
     */
    private final LifterOrderType orderType;
    private final String id;
    private final boolean clearing;
    private final Integer accelerationY;
    private final Integer maxSpeedY;
    private final LifterTransportLocation location;

    /**
     * Protected constructor for POJO compliance.
     */
    protected TuOrder()
    {
        // CHECKSTYLE:OFF
        orderType = null;
        id = null;
        clearing = false;
        accelerationY = null;
        maxSpeedY = null;
        location = null;
        // CHECKSTYLE:ON
    }

    /**
     * Initializes a TU transfer order instance.
     *
     * @param b
     *            Parameter builder
     */
    private TuOrder(final Builder b)
    {
        // Copies the builder's current values, so later builder calls do not change this order;
        // the location reference is shared, not copied.
        orderType = b.orderType;
        id = b.id;
        clearing = b.clearing;
        accelerationY = b.accelerationY;
        maxSpeedY = b.maxSpeedY;
        location = b.location;
    }

    /**
     * @return the type of the order
     */
    public LifterOrderType getOrderType()
    {
        return orderType;
    }

    /**
     * @return the side of the order, same side as location.getSide(). Remains
     *         for compability.
     */
    @Override
    public Side getSide()
    {
        // Throws NullPointerException when no location is set, as with the no-argument constructor
        // or a builder on which neither location nor side was called.
        return location.getSide();
    }

    /**
     * @return the ID of the TU, may be empty string if no ID check is required.
     */
    public String getTuId()
    {
        // Never null for orders from the builder, which defaults to the empty string and maps null
        // to it; the no-argument constructor leaves it null.
        return id;
    }

    /**
     * @return true if this is a clearing order, false otherwise
     */
    public boolean isClearing()
    {
        return clearing;
    }

    /**
     * @return what acceleration to use for vertical movement (internal unit
     *         StdValue = 1mm/s^2), or null if the default value shall be used
     */
    @Override
    public Integer getAccelerationY()
    {
        return accelerationY;
    }

    /**
     * @return what max speed to use for vertical movement (internal unit
     *         StdValue = 1mm/s), or null if the default value shall be used
     */
    @Override
    public Integer getMaxSpeedY()
    {
        return maxSpeedY;
    }

    public LifterTransportLocation getLocation()
    {
        return location;
    }

    @Override
    public int hashCode()
    {
        // Uses only the side of the location, as equals does, so orders whose locations differ in
        // anything other than the side hash and compare as equal.
        return Objects.hashCode(clearing, orderType, location.getSide(), id, accelerationY, maxSpeedY);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        final TuOrder other = (TuOrder) obj;

        if (this.clearing != other.clearing)
        {
            return false;
        }
        if (this.orderType != other.orderType)
        {
            return false;
        }
        if (this.location.getSide() != other.location.getSide())
        {
            return false;
        }
        if (!Objects.equal(this.id, other.id))
        {
            return false;
        }
        if (!Objects.equal(this.accelerationY, other.accelerationY))
        {
            return false;
        }
        if (!Objects.equal(this.maxSpeedY, other.maxSpeedY))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Only the side of the location is printed, so the rest of the location does not show in
        // the output.
        return MoreObjects.toStringHelper(this)
            .add("orderType", orderType)
            .add("side", location.getSide())
            .add("tuId", id)
            .add("clearing", clearing)
            .add("accelerationY", accelerationY)
            .add("maxSpeedY", maxSpeedY)
            .toString();
    }

    public static final class Builder
        implements Provider<TuOrder>, SideProvider
    {
        private LifterOrderType orderType;
        /**
         * Empty by default, meaning no TU ID check, so a built order never holds a null ID.
         */
        private String id = "";
        private boolean clearing = false;
        private Integer accelerationY = null;
        private Integer maxSpeedY = null;
        private LifterTransportLocation location;

        /**
         * @return the type of the order to build
         */
        public LifterOrderType getOrderType()
        {
            return orderType;
        }

        /**
         * Sets the type of the order
         *
         * @param orderType
         *            the type of the order to set
         * @return this for chaining
         */
        public Builder orderType(final LifterOrderType orderType)
        {
            this.orderType = orderType;
            return this;
        }

        /**
         * @return the side of the order to build, same side as
         *         location.getSide(). Remains for compability.
         */
        @Override
        public Side getSide()
        {
            // Throws NullPointerException until location or side has been called.
            return location.getSide();
        }

        /**
         * @deprecated Use location instead. Sets the side of the order. The
         *             level will receive the constant invalidValue.
         * @param side
         *            the side of the order to set
         * @return this for chaining
         */
        @Deprecated
        public Builder side(final Side side)
        {
            // CHECKSTYLE:OFF
            this.location = new LifterTransportLocation(-1, side);
            // CHECKSTYLE:ON
            return this;
        }

        /**
         * @return the id of the TU to build
         */
        public String getTuId()
        {
            return id;
        }

        /**
         * Sets the ID of the TU, may be empty string if no ID check is
         * required.
         *
         * @param id
         *            the id of the TU to set
         * @return this for chaining
         */
        public Builder tuId(final String id)
        {
            // A null argument is stored as the empty string and so also means no ID check.
            this.id = Strings.nullToEmpty(id);
            return this;
        }

        /**
         * Sets whether this is a clearing order.
         *
         * @param clearing
         *            the clearing to set
         * @return this for chaining
         */
        public Builder clearing(final boolean clearing)
        {
            this.clearing = clearing;
            return this;
        }

        /**
         * Sets what acceleration to use for vertical movement, or null if the
         * default value shall be used.
         *
         * @param accelerationY
         *            what acceleration to use for vertical movement (internal
         *            unit StdValue = 1mm/s^2), or null if the default value
         *            shall be used
         * @return this for chaining
         */
        public Builder accelerationY(final Integer accelerationY)
        {
            this.accelerationY = accelerationY;
            return this;
        }

        /**
         * Sets what max speed to use for vertical movement, or null if the
         * default value shall be used.
         *
         * @param maxSpeedY
         *            what max speed to use for vertical movement (internal unit
         *            StdValue = 1mm/s), or null if the default value shall be
         *            used
         * @return this for chaining
         */
        public Builder maxSpeedY(final Integer maxSpeedY)
        {
            this.maxSpeedY = maxSpeedY;
            return this;
        }

        /**
         * Sets the location.
         *
         * @param loc
         *            New location for transport
         * @return this for chaining
         */
        public Builder location(final LifterTransportLocation loc)
        {
            // Rejects null at once with NullPointerException, so this setter can never clear a
            // location that was already set.
            this.location = Preconditions.checkNotNull(loc);
            return this;
        }

        public LifterTransportLocation getLocation()
        {
            return location;
        }

        @Override
        public TuOrder get()
        {
            // Does no validation: an order built without a location fails in getSide, hashCode,
            // equals and toString.
            return new TuOrder(this);
        }
    }
}
