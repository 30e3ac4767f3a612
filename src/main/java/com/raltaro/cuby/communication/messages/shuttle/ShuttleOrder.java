/*
 * Holds one immutable command for a shuttle: its type, target location, transport-unit data,
 * motion limits on the two axes and a variable-depth flag. Orders are made through the nested
 * Builder, whose staged interfaces lead callers from the order type through depth, side and x to
 * tuId or build. build packs the collected x, side, depth and unit fields into new location and
 * unit-information objects, and the private constructor then copies them. Numeric fields that were
 * never set hold NOT_SPECIFIED_VALUE. replacePropertiesWithIfNotSet fills those fields from a
 * template by copying this order into a new builder and overriding only the resolved values.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.raltaro.cuby.Side;
import com.raltaro.cuby.shuttle.ShuttleTransportLocation;
import com.raltaro.cuby.shuttle.ShuttleTuInformation;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nonnull;

public class ShuttleOrder implements Serializable {
    private static final long serialVersionUID = -3124990556864906467L;
    
    /**
     * Marker the builder keeps in length, deltaI and the four motion fields until a caller sets
     * them; getValueOrDefault treats it the same as null.
     */
    public static final int NOT_SPECIFIED_VALUE = -1;

    public static final int DEFAULT_DELTA_I = 0;
    public static final int DEFAULT_LENGTH = 0;

    public static final int DEFAULT_SPEED_X = 160;
    public static final int DEFAULT_SPEED_Z = 100;

    public static final int DEFAULT_ACCELERATION_X = 100;
    public static final int DEFAULT_ACCELERATION_Z = 100;
    
    public static final boolean DEFAULT_VARIABLE_DEPTH_ENABLED = true;
    public static final int VARIABLE_DEPTH_VALUE = 255;
    
    private final OrderType orderType;
    
    private final ShuttleTransportLocation location;
    private final ShuttleTuInformation tuInformation;

    private final int accelerationX;
    private final int maxSpeedX;

    private final int accelerationZ;
    private final int maxSpeedZ;

    /**
     * Boxed so an order can carry null when the builder never received a value, which means
     * getVariableDepth may return null.
     */
    private final Boolean variableDepth;

    /**
     * Skips the builder and its null checks: orderType stays null, location and unit data are
     * empty objects, the four motion values are 0 rather than NOT_SPECIFIED_VALUE, and
     * variableDepth is FALSE. hashCode copes with the null type.
     */
    protected ShuttleOrder() {
        this.orderType = null;
        this.location = new ShuttleTransportLocation();
        this.tuInformation = new ShuttleTuInformation();
        this.accelerationX = DEFAULT_LENGTH;
        this.maxSpeedX = DEFAULT_LENGTH;
        this.accelerationZ = DEFAULT_LENGTH;
        this.maxSpeedZ = DEFAULT_LENGTH;
        this.variableDepth = Boolean.FALSE;
    }

    /**
     * A null order type throws NullPointerException here; location and tuInformation are always
     * newly made by Builder.build, so on that path only orderType(null) can trip these checks.
     */
    private ShuttleOrder(final Builder builder) {
        this.orderType = Preconditions.checkNotNull(builder.orderType);
        this.location = Preconditions.checkNotNull(builder.location);
        this.tuInformation = Preconditions.checkNotNull(builder.tuInformation);
        this.accelerationX = builder.accelerationX;
        this.maxSpeedX = builder.maxSpeedX;
        this.accelerationZ = builder.accelerationZ;
        this.maxSpeedZ = builder.maxSpeedZ;
        this.variableDepth = builder.variableDepth;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public int getX() {
        return location.getX();
    }

    public Side getSide() {
        return location.getSide();
    }

    public int getDepth() {
        return location.getDepth();
    }

    public ShuttleTransportLocation getLocation() {
        return location;
    }

    public ShuttleTuInformation getTuInformation() {
        return tuInformation;
    }

    public String getTuId() {
        return tuInformation.getId();
    }

    public int getLength() {
        return tuInformation.getLength();
        
    }

    public int getWidth() {
        return tuInformation.getWidth();
    }

    public int getHeight() {
        return tuInformation.getHeight();
    }

    public int getDeltaI() {
        return tuInformation.getDeltaI();
    }

    public int getWeight() {
        return tuInformation.getWeight();
    }

    public int getAccelerationX() {
        return accelerationX;
    }

    public int getMaxSpeedX() {
        return maxSpeedX;
    }

    public int getAccelerationZ() {
        return accelerationZ;
    }

    public int getMaxSpeedZ() {
        return maxSpeedZ;
    }

    public Boolean getVariableDepth() {
        return variableDepth;
    }

    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        // Uses only location and order type; the unit id, which equals also checks, does not add
        // to the hash.
        result = prime * result + ((location == null) ? 0 : location.hashCode());
        result = prime * result + ((orderType == null) ? 0 : orderType.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ShuttleOrder other = (ShuttleOrder) obj;
        // Locations are compared through equalsIgnoreDepth rather than equals; after that, type
        // and unit id must match, while motion values, unit dimensions and variableDepth play no
        // part.
        if (!ShuttleTransportLocation.equalsIgnoreDepth(this.location, other.location)) {
            return false;
        }
        if (orderType != other.orderType) {
            return false;
        }
        // Objects.equals makes two orders that both lack a unit id compare equal at this step.
        if (!Objects.equals(this.tuInformation.getId(), other.tuInformation.getId())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("loc", location)
                .add("type", orderType)
                .add("tuInformation", tuInformation)
                .add("accelerationX", accelerationX)
                .add("maxSpeedX", maxSpeedX)
                .add("accelerationZ", accelerationZ)
                .add("maxSpeedZ", maxSpeedZ)
                .add("variableDepth", variableDepth)
                .toString();
    }

    /**
     * The builder starts with type NO_OPERATION, so calling build() at once gives a no-op order
     * with the builder's default x, side and depth.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies every field of the given order, including its NOT_SPECIFIED_VALUE markers and a null
     * variableDepth, so setters called afterwards override only what they touch.
     */
    public static Builder builder(ShuttleOrder order) {
        return new Builder().order(order);
    }

    /**
     * Example: null or -1 gives defaultValue, while 0 or 120 come back unchanged. The default is
     * used as it is, so if the template also holds -1 the result is still -1.
     */
    public static int getValueOrDefault(Integer currentValue, int defaultValue) {
        if (currentValue == null || Integer.valueOf(NOT_SPECIFIED_VALUE).equals(currentValue)) {
            return defaultValue;
        }
        return currentValue.intValue();
    }

    /**
     * Replaces all not set properties in this order with the properties of the given template if set.
     * @param shuttleOrderTemplate the template to select defaults from.
     * @param canUseVariableDepth false if the variable depth should be ignored/removed 
     *      (when the new variable depth can not be used)
     * @return the generated order with replaced properties.
     */
    public ShuttleOrder replacePropertiesWithIfNotSet(ShuttleOrder shuttleOrderTemplate, boolean canUseVariableDepth) {
        // A null template returns this same instance, not a copy.
        if (shuttleOrderTemplate == null) {
            return this;
        }
        // Each int getter is boxed here, so the null branch of getValueOrDefault never fires; only
        // -1 brings in the template's value.
        int deltaToUse = ShuttleOrder.getValueOrDefault(getDeltaI(), shuttleOrderTemplate.getDeltaI());
        int tuLengthToUse = ShuttleOrder.getValueOrDefault(getLength(), shuttleOrderTemplate.getLength());
        
        // Example: own maxSpeedX -1 with template 160 gives 160, while an explicit own 120 stays
        // 120.
        int speedXToUse = ShuttleOrder.getValueOrDefault(getMaxSpeedX(), shuttleOrderTemplate.getMaxSpeedX());
        int speedZToUse = ShuttleOrder.getValueOrDefault(getMaxSpeedZ(), shuttleOrderTemplate.getMaxSpeedZ());
        
        int accXToUse = ShuttleOrder.getValueOrDefault(getAccelerationX(), shuttleOrderTemplate.getAccelerationX());
        int accZToUse = ShuttleOrder.getValueOrDefault(getAccelerationZ(), shuttleOrderTemplate.getAccelerationZ());

        // Uses the order's own flag if set, else the template's if set, else false. When
        // canUseVariableDepth is false the result is false whatever either order holds, so the
        // rebuilt order never has a null flag.
        boolean variableDepth = false;
        if (canUseVariableDepth) {
            if (getVariableDepth() == null) {
                if (shuttleOrderTemplate.getVariableDepth() != null) {
                    variableDepth = shuttleOrderTemplate.getVariableDepth();
                }
            } else {
                variableDepth = getVariableDepth();
            }
        }
        // builder(this) carries over type, location, unit id, width, height and weight unchanged;
        // only the resolved values below replace what was copied.
        return ShuttleOrder.builder(this)
                .deltaI(deltaToUse)
                .length(tuLengthToUse)
                .maxSpeedX(speedXToUse)
                .maxSpeedZ(speedZToUse)
                .accelerationX(accXToUse)
                .accelerationZ(accZToUse)
                .variableDepth(variableDepth)
                .build();
    }

    /** The first step when building a Shuttle Order. */
    public interface OrderSideBuilder {
        /**
         * Sets the side.
         * @param side the shuttle side.
         * @return the builder.
         */
        OrderXBuilder side(Side side);
    }

    /** The first step when building a Shuttle Order. */
    public interface OrderDepthBuilder {
        
        /**
         * Sets the location.
         * 
         * @param loc the location.
         * @return the builder.
         */
        OrderOptionalBuilder location(ShuttleTransportLocation loc);

        /**
         * Sets the depth.
         * 
         * @param depth the location depth.
         * @return the builder.
         */
        OrderSideBuilder depth(int depth);
    }

    /** The x-coordinate step when building a Shuttle Order. */
    public interface OrderXBuilder {
        /**
         * Sets the x-coordinate.
         * 
         * @param x the order x location.
         * @return the builder.
         */
        OrderOptionalBuilder x(int x);
    }

    /** The last step when building a Shuttle Order. */
    public interface OrderOptionalBuilder {
        
        /**
         * Sets the transport unit ID.
         * 
         * @param tuId transport unit id.
         * @return the shuttle order.
         */
        ShuttleOrder tuId(String tuId);

        /**
         * Build the shuttle order.
         * 
         * @return the shuttle order.
         */
        ShuttleOrder build();
    }

    /**
     * Builder to create orders, e.g. move().side(side).x(x).build(),
     * get().depth(depth).side(side).x(x).tuId(tuId) or reboot().
     */
    public static class Builder implements OrderSideBuilder, OrderDepthBuilder, OrderXBuilder, OrderOptionalBuilder {

        /**
         * Type used when no type-selecting method is called, as in builder().build().
         */
        private OrderType orderType = OrderType.NO_OPERATION;

        /**
         * Written only by build(); location(loc) copies the location's parts into x, side and
         * depth instead of keeping the object.
         */
        private ShuttleTransportLocation location;
        private ShuttleTuInformation tuInformation;

        private int x;
        private Side side;
        private int depth;

        /**
         * These -1 markers stay if never set, and replacePropertiesWithIfNotSet later recognises
         * them; width, height and weight start at 0 instead.
         */
        private int length = NOT_SPECIFIED_VALUE;
        private int width;
        private int height;
        private int deltaI = NOT_SPECIFIED_VALUE;
        private int weight;

        private String tuId;

        private int accelerationX = NOT_SPECIFIED_VALUE;
        private int maxSpeedX = NOT_SPECIFIED_VALUE;

        private int accelerationZ = NOT_SPECIFIED_VALUE;
        private int maxSpeedZ = NOT_SPECIFIED_VALUE;
        
        /** true if variable depth should be used - null if not set. */
        private Boolean variableDepth = null;

        /**
         * Staged paths: move goes to side, then x, then tuId or build; get, put and
         * checkLocationOccupancy first ask for a depth (then side and x) or a whole location. The
         * returned interface only narrows what the compiler offers, since the object is always
         * this builder.
         */
        public OrderSideBuilder move() {
            orderType = OrderType.MOVE;
            return this;
        }

        public OrderDepthBuilder get() {
            orderType = OrderType.GET;
            return this;
        }

        public OrderDepthBuilder put() {
            orderType = OrderType.PUT;
            return this;
        }

        public OrderDepthBuilder checkLocationOccupancy() {
            orderType = OrderType.CHECK_LOCATION_OCCUPANCY;
            return this;
        }

        /**
         * Types without a location build at once, using whatever x, side and depth the builder
         * holds (the defaults unless set earlier).
         */
        public ShuttleOrder moveToMaintenance() {
            orderType = OrderType.MOVE_TO_MAINTENANCE;
            return build();
        }
        
        public ShuttleOrder reboot() {
            orderType = OrderType.REBOOT;
            return build();
        }
        
        public ShuttleOrder selfTest() {
            orderType = OrderType.START_SELF_TEST;
            return build();
        }

        public ShuttleOrder calibrate() {
            orderType = OrderType.CALIBRATION;
            return build();
        }
        
        /**
         * Fixes depth at 1 and skips the depth stage, leaving side and then x.
         */
        public OrderSideBuilder pair() {
            orderType = OrderType.PAIR;
            depth = 1;
            return this;
        }
        
        public ShuttleOrder stop() {
            orderType = OrderType.STOP;
            return build();
        }
        
        public ShuttleOrder noOperation() {
            orderType = OrderType.NO_OPERATION;
            return build();
        }

        public Builder orderType(@Nonnull OrderType orderType) {
            this.orderType = orderType;
            return this;
        }

        /**
         * Sets the location of the shuttle order.
         * 
         * @param loc the location.
         * @return the next builder path.
         */
        @Override
        public OrderOptionalBuilder location(ShuttleTransportLocation loc) {
            // A null location is ignored: any x, side and depth already set are kept, and the
            // caller still moves on to tuId or build.
            if (loc != null) {
                this.x = loc.getX();
                this.side = loc.getSide();
                this.depth = loc.getDepth();
            }
            return this;
        }

        /**
         * Sets the shuttle side.
         * @param side the shuttle side.
         * @return the next builder path.
         */
        @Override
        public OrderXBuilder side(Side side) {
            this.side = side;
            return this;
        }

        /**
         * Sets the x-coordinate of the shuttle order.
         * 
         * @param x the order x location.
         * @return the next builder path.
         */
        @Override
        public OrderOptionalBuilder x(int x) {
            this.x = x;
            return this;
        }

        /**
         * Sets the order depth.
         * 
         * @param depth the location depth.
         * @return the builder.
         */
        @Override
        public OrderSideBuilder depth(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder length(int length) {
            this.length = length;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder deltaI(int deltaI) {
            this.deltaI = deltaI;
            return this;
        }

        public Builder weight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder accelerationX(int accelerationX) {
            this.accelerationX = accelerationX;
            return this;
        }

        public Builder maxSpeedX(int maxSpeedX) {
            this.maxSpeedX = maxSpeedX;
            return this;
        }

        public Builder accelerationZ(int accelerationZ) {
            this.accelerationZ = accelerationZ;
            return this;
        }

        public Builder maxSpeedZ(int maxSpeedZ) {
            this.maxSpeedZ = maxSpeedZ;
            return this;
        }

        /**
         * Copies the unit's fields one by one; a null argument keeps the current values, including
         * the -1 markers.
         */
        public Builder tuInformation(final ShuttleTuInformation tuInformation) {
            if (tuInformation == null) {
                return this;
            }
            this.weight = tuInformation.getWeight();
            this.deltaI = tuInformation.getDeltaI();
            this.height = tuInformation.getHeight();
            this.width = tuInformation.getWidth();
            this.length = tuInformation.getLength();
            
            this.tuId = tuInformation.getId();
            return this;
        }

        public Builder variableDepth(final Boolean variableDepth) {
            this.variableDepth = variableDepth;
            return this;
        }

        /**
         * Reuses the public setters, so copying follows the same rules as building by hand;
         * tuInformation also brings back the unit id.
         */
        private Builder order(final ShuttleOrder order) {
            orderType(order.getOrderType());

            x(order.getX());
            side(order.getSide());
            depth(order.getDepth());

            tuInformation(order.getTuInformation());

            accelerationX(order.getAccelerationX());
            maxSpeedX(order.getMaxSpeedX());

            accelerationZ(order.getAccelerationZ());
            maxSpeedZ(order.getMaxSpeedZ());

            variableDepth(order.getVariableDepth());
            return this;
        }

        /**
         * Sets the tu id of the shuttle order.
         * 
         * @param tuId transport unit id.
         * @return the ShuttleOrder.
         */
        @Override
        public ShuttleOrder tuId(final String tuId) {
            // Final step: it sets the id and builds immediately, so nothing can be set after it.
            this.tuId = tuId;
            return build();
        }

        /**
         * Build the shuttle order.
         * 
         * @return the ShuttleOrder.
         */
        @Override
        public ShuttleOrder build() {
            // New location and unit objects are made on each call, so two build calls give two
            // orders that share no location or unit instance.
            this.location = new ShuttleTransportLocation(this.x, this.side, this.depth);
            this.tuInformation = new ShuttleTuInformation(tuId, length, width, height, deltaI, weight);

            return new ShuttleOrder(this);
        }

    }

}
