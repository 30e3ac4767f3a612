package com.raltaro.cuby.communication.messages.aisle;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Provider;

/**
 * {@code LifterOrder} is holding {@link #getOrders() a set of TU orders} grouped by lifter's LHDs.
 * The {@link #getY() y} specifies lifter's height associated with one of the LHD numbers.
 *
 * @param <T> type of TU order that should follow {@link SideProvider} contract.
 */
public final class LifterOrder<T extends SideProvider> implements Serializable {

    private static final long serialVersionUID = -402394743505136341L;

    /**
     * Defaults apply only when neither the builder nor any TU order supplies a value; a supplied
     * value above 100 is kept as is.
     */
    private static final int DEFAULT_ACCELERATION_Y = 100;
    private static final int DEFAULT_MAX_SPEED_Y = 100;

    /**
     * LHD number associated with y (height) field.
     */
    private final int lhd;

    /**
     * Lifters' Y where LHDs associated with these orders should stop.
     */
    private final int y;

    /**
     * Acceleration in y-axis.
     */
    private Integer accelerationY;

    /**
     * Maximum speed in y-axis.
     */
    private Integer maxSpeedY;

    /*
     * Using Multimap<LHD number,TU Order> to ignore duplicate orders for the same LHD and TU.
     */
    @JsonIgnore
    private final ImmutableSetMultimap<Integer, T> lhdTuOrders;

    /**
     * Every field is left null or 0 here: getAccelerationY and getMaxSpeedY throw
     * NullPointerException on unboxing, and getOrders returns null.
     */
    protected LifterOrder() {
        this.lhd = 0;
        this.y = 0;
        this.accelerationY = null;
        this.maxSpeedY = null;
        this.lhdTuOrders = null;
    }

    /**
     * Should be used to instantiate object in {@link #copyAndStripOffLhdPart(int)}.
     *
     * @param lhd        number of LHD associated with the lifter's y
     * @param y          lifter's height
     * @param lhdOrders  multimap of LHD numbers and their TU orders.
     */
    private LifterOrder(int lhd, int y, ImmutableSetMultimap<Integer, T> lhdOrders) {
        super();
        this.lhd = lhd;
        this.y = y;
        this.lhdTuOrders = lhdOrders;
        // These defaults are overwritten by copyAndStripOffLhdPart right after construction.
        this.maxSpeedY = DEFAULT_MAX_SPEED_Y;
        this.accelerationY = DEFAULT_ACCELERATION_Y;
    }

    /**
     * Constructs an instance basing on builder provided.
     *
     * @param b builder holding the values of the order
     */
    private LifterOrder(Builder<T> b) {
        super();
        this.lhd = b.lhdNumber;
        this.y = b.y;

        // This must run before the merge below. transformLhdOrders fills accelerationY and
        // maxSpeedY from the orders, so the final value is the smallest non-null value from orders
        // and builder. Example: orders give 80 and 120 and the builder gives 90, so the result is
        // 80.
        this.lhdTuOrders = transformLhdOrders(b.lhdOrders).build();

        // The field is non-null here only if some TU order supplied it.
        if (accelerationY == null) {
            accelerationY = (b.accelerationY == null ? DEFAULT_ACCELERATION_Y : b.accelerationY);
        } else if (b.accelerationY != null && b.accelerationY.compareTo(accelerationY) < 0) {
            accelerationY = b.accelerationY;
        }
        if (maxSpeedY == null) {
            maxSpeedY = (b.maxSpeedY == null ? DEFAULT_MAX_SPEED_Y : b.maxSpeedY);
        } else if (b.maxSpeedY != null && b.maxSpeedY.compareTo(maxSpeedY) < 0) {
            maxSpeedY = b.maxSpeedY;
        }
    }

    /**
     * Given specified lhd and lifters' level associated with the lhd, computes the lifters' y for other LHD number.
     *
     * @param y              lifters' level associated with LHD number.
     * @param lhdNumberAlignedToY LHD number associated with given y.
     * @param lhdNo          LHD number for which lifters' y should be computed.
     *
     * @return lifters' level for LHD, that is aligned to other LHD in the list (LHD numbers must form a contiguous set)
     */
    public static int yOfLhd(final int y, final int lhdNumberAlignedToY, final int lhdNo) {
        // Assumes neighbouring LHDs sit one level apart. Example: y = 10 aligned to LHD 2 gives y
        // = 12 for LHD 4.
        return y + lhdNo - lhdNumberAlignedToY;
    }

    /**
     * Creates a copy of itself, but with {@code lhdToRemove} removed. If there are no orders, method returns
     * <code>null</code>.
     *
     * @param lhdToRemove LHD number to remove from set of orders
     *
     * @return copy of LifterOrder with stripped off {@code lhdToRemove} part, if there are any orders left, return
     *         <code>null</code> otherwise
     */
    public LifterOrder<T> copyAndStripOffLhdPart(int lhdToRemove) {
        // Works on a mutable copy, so this instance is never changed. Removing an LHD that has no
        // entries changes nothing.
        HashMultimap<Integer, T> lhdOrdersCopy = HashMultimap.create(lhdTuOrders);
        lhdOrdersCopy.removeAll(lhdToRemove);

        if (lhdOrdersCopy.isEmpty()) {
            // LHDs with no orders hold no entries, so null is returned as soon as only empty LHDs
            // would remain; callers must handle null.
            return null;
        }

        // The copy keeps the original lhd and y, even when the removed LHD is the one aligned to
        // y.
        LifterOrder<T> copy = new LifterOrder<>(this.lhd, this.y, ImmutableSetMultimap.copyOf(lhdOrdersCopy));
        copy.accelerationY = this.accelerationY;
        copy.maxSpeedY = this.maxSpeedY;
        return copy;
    }

    /**
     * Keeps the minimum seen so far; null never overrides an existing value.
     */
    private void setAccelerationY(Integer value) {
        if (value != null && (this.accelerationY == null || value < this.accelerationY)) {
            this.accelerationY = value;
        }
    }

    private void setMaxSpeedY(Integer value) {
        if (value != null && (this.maxSpeedY == null || value < this.maxSpeedY)) {
            this.maxSpeedY = value;
        }
    }

    /**
     * Transform {@code Map<LHD number, Set<Provider<T>>>} map to {@code ImmutableSetMultimap.Builder<Integer, T>}.
     *
     * @param lhdOrders map of LHD numbers and providers of their TU orders
     *
     * @return multimap builder with the TU orders of each LHD, sorted by side
     */
    private <T extends SideProvider> ImmutableSetMultimap.Builder<Integer, T> transformLhdOrders(
            SortedMap<Integer, Set<Provider<T>>> lhdOrders) {
        ImmutableSetMultimap.Builder<Integer, T> lhdOrdersBuilder = ImmutableSetMultimap.builder();

        for (int lhd : lhdOrders.keySet()) {
            // Providers are resolved on every build. Sorting by side keeps only one order per side
            // for each LHD: duplicates by side collapse to the first met, and HashSet iteration
            // order decides which one that is. getSide() and Provider.get() must not return null.
            ImmutableSortedSet<T> tuOrders = FluentIterable.from(lhdOrders.get(lhd))
                    .transform(Provider::get)
                    .toSortedSet(Comparator.comparing(SideProvider::getSide));
            lhdOrdersBuilder.putAll(lhd, tuOrders);

            // take optional acceleration and max speed from the orders
            for (T tuOrder : tuOrders) {
                // Stops at the first order that lacks optional parameters, so later orders of the
                // same LHD are not consulted even if they have them. Orders are visited in side
                // order, and the next LHD starts over.
                if (!(tuOrder instanceof TuOrderOptionalParametersProvider)) {
                    break;
                }

                TuOrderOptionalParametersProvider optionalsProvider = (TuOrderOptionalParametersProvider) tuOrder;
                setAccelerationY(optionalsProvider.getAccelerationY());
                setMaxSpeedY(optionalsProvider.getMaxSpeedY());
            }
        }

        return lhdOrdersBuilder;
    }

    /**
     * Returns LHD number associated with lifters' y (height).
     *
     * @return LHD number
     */
    @JsonGetter("lhd")
    public int getLhdAssociatedWithY() {
        return this.lhd;
    }

    /**
     * Returns lifter's height, created so that it is aligned with LHD number associated with the y.
     *
     * @return y coordinate.
     */
    public int getY() {
        return y;
    }

    public int getAccelerationY() {
        // Unboxes; never null for instances made by the builder or by copyAndStripOffLhdPart.
        return accelerationY;
    }

    public int getMaxSpeedY() {
        return maxSpeedY;
    }

    @JsonGetter("lhdTuOrders")
    public Map<Integer, Collection<T>> getLhdTuOrdersAsMap() {
        // A view of the orders keyed by LHD; LHDs without orders do not appear in it.
        return lhdTuOrders.asMap();
    }

    /**
     * Returns map of LHD numbers and collection of tu orders assigned to them.
     *
     * @return Map of LHD numbers and collection of tu orders assigned to them
     */
    public ImmutableSetMultimap<Integer, T> getOrders() {
        return this.lhdTuOrders;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lhd, y, lhdTuOrders, accelerationY, maxSpeedY);
    }

    @Override
    public boolean equals(Object obj) {
        // Accepts any LifterOrder regardless of its type argument, since the cast is unchecked.
        if (obj instanceof LifterOrder) {
            LifterOrder<T> other = (LifterOrder<T>) obj;
            return this.lhd == other.lhd
                    && this.y == other.y
                    && Objects.equals(this.accelerationY, other.accelerationY)
                    && Objects.equals(this.maxSpeedY, other.maxSpeedY)
                    && this.lhdTuOrders.equals(other.lhdTuOrders);
        }
        return false;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("lhd", lhd)
                .add("y", y)
                .add("accelerationY", accelerationY)
                .add("maxSpeedY", maxSpeedY)
                .add("lhdTuOrders", lhdTuOrders)
                .toString();
    }

    /**
     * Builder is used for building {@link LifterOrder} class objects.
     *
     * @param <T> type of order following {@link SideProvider} contract
     */
    public static final class Builder<T extends SideProvider> {

        private int lhdNumber;
        private int y;
        /**
         * Sorted by LHD number so that build can check contiguity and orders are transformed in
         * ascending LHD order.
         */
        private final TreeMap<Integer, Set<Provider<T>>> lhdOrders = Maps.newTreeMap(Ordering.<Integer>natural());
        private Integer accelerationY = null;
        private Integer maxSpeedY = null;

        public Builder() {
        }

        public Builder(int lhds) {
            // Pre-fills LHDs 1 to lhds with empty sets so build's contiguity check passes. Zero or
            // a negative count adds nothing.
            for (int i = 1; i <= lhds; i++) {
                this.lhdOrders.put(i, Sets.<Provider<T>>newHashSet());
            }
        }

        /**
         * Returns lifter's height set with {@link Builder#lhdAssociatedWithY(int, int)}.
         *
         * @return lifter's height
         */
        public int getY() {
            return y;
        }

        /**
         * Returns LHD number associated with y set with {@link Builder#lhdAssociatedWithY(int, int)}
         *
         * @return LHD number associated with lifter's level
         */
        public int getLhdAssociatedWithY() {
            return lhdNumber;
        }

        /**
         * Sets acceleration of this order as the smaller of two accelerationY values:
         * one pointed in the parameter and one specified before this method call.<br/>
         * If any of them is <code>null</code>, the other one will be accepted
         *
         * @param accelerationY acceleration property to set
         *
         * @return this
         */
        public Builder<T> accelerationY(Integer accelerationY) {
            if (accelerationY == null) {
                return this;
            }
            // Keeps the smaller of the stored and the given value; null leaves the stored value
            // unchanged.
            if (this.accelerationY == null || accelerationY.compareTo(this.accelerationY) < 0) {
                this.accelerationY = accelerationY;
            }
            return this;
        }

        /**
         * Sets max speed of this order as the smaller of two maxSpeedY values:
         * one pointed in the parameter and one specified before this method call.<br/>
         * If any of them is <code>null</code>, the other one will be accepted
         *
         * @param maxSpeedY maxSpeed property to set
         *
         * @return this
         */
        public Builder<T> maxSpeedY(Integer maxSpeedY) {
            if (maxSpeedY == null) {
                return this;
            }
            // Same minimum rule as accelerationY.
            if (this.maxSpeedY == null || maxSpeedY.compareTo(this.maxSpeedY) < 0) {
                this.maxSpeedY = maxSpeedY;
            }
            return this;
        }

        /**
         * The height will tell lifter on which level of the aisle has to move to to execute the actions for the LHD.
         *
         * @param lhdNumber LHD number associated with {@code y}
         * @param y         lifter height associated with specified LHD
         *
         * @return this
         */
        public Builder<T> lhdAssociatedWithY(int lhdNumber, int y) {
            // Not checked against the LHD numbers that have orders; build accepts any values here.
            this.lhdNumber = lhdNumber;
            this.y = y;
            return this;
        }

        /**
         * Adds a tuOrder to the selected LHD.
         *
         * @param lhdNumber       which lhd will the order be attached to
         * @param tuOrderProvider a provider of TuOrder of specified type
         *
         * @return this
         */
        public Builder<T> addTuOrder(int lhdNumber, Provider<T> tuOrderProvider) {
            Preconditions.checkArgument(lhdNumber > 0, "lhdNumber must be greater than 0.");
            Preconditions.checkNotNull(tuOrderProvider);
            // lhdOrders maps each LHD number to its set of order providers
            Set<Provider<T>> tuOrders;
            if (lhdOrders.containsKey(lhdNumber)) {
                tuOrders = lhdOrders.get(lhdNumber);
            } else {
                // first order for this LHD number
                tuOrders = Sets.newHashSet();
                lhdOrders.put(lhdNumber, tuOrders);
            }
            // Providers are held in a HashSet, so adding the same provider twice keeps one.
            tuOrders.add(tuOrderProvider);
            return this;
        }

        /**
         * Sets no orders for the specified LHD number.
         * LifterOrder builder.build() method requires the LHD numbers to form a contiguous set starting at 1,
         * so this method can be used to fill LHDs that have no orders.
         *
         * @param lhd LHD number without orders
         *
         * @return this
         */
        public Builder<T> setNoOrdersForLhd(int lhd) {
            Preconditions.checkArgument(lhd > 0, "lhdNumber must be greater than 0.");
            // Replaces any set already present, discarding orders added earlier for this LHD.
            lhdOrders.put(lhd, Sets.<Provider<T>>newHashSet());
            return this;
        }

        /**
         * Builds new instance of {@link LifterOrder}.
         *
         * @return new instance of {@link LifterOrder}.
         */
        public LifterOrder<T> build() {
            // Throws NoSuchElementException if no LHD was added at all.
            final int maxLhdNumber = Ordering.natural().max(lhdOrders.keySet());
            // All keys are distinct and greater than 0, so size equal to max means exactly 1..max.
            // Example: keys {1, 2, 4} give size 3 and max 4, which fails.
            Preconditions.checkState(lhdOrders.keySet().size() == maxLhdNumber,
                    "LHD numbers missing while building order. LHD numbers must form a contiguous set. Add missing LhdOrders!");

            return new LifterOrder<>(this);
        }
    }
}
