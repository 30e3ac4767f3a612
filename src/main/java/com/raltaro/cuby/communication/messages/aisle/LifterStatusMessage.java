package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.raltaro.cuby.Side;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Message contains the status of a lifter.
 * 
 */
public class LifterStatusMessage extends TTMessage {

    /** Typesafe info of TransferPoint state. */
    public static class TransferPointStatus {

        /** level the state belongs to. */
        private final int level;

        /** State of side 1. */
        private final boolean side1;

        /** State of side 2. */
        private final boolean side2;

        /**
         * Constuctor.
         * 
         * @param level
         *            this info belongs to.
         * @param side1
         *            of this info belongs to
         * @param side2
         *            of this info belongs to
         */
        public TransferPointStatus(int level, boolean side1, boolean side2) {
            // Immutable value with one level and a flag for each of its two sides.
            this.level = level;
            this.side1 = side1;
            this.side2 = side2;
        }

        /**
         * Get the level this info belongs to.
         * 
         * @return the level
         */
        public int getLevel() {
            return this.level;
        }

        /**
         * Get state of side.
         * 
         * @param side
         *            the side of this info
         * @return true if side is set, false for not set
         */
        public boolean isSet(Side side) {
            // Any side other than Side.ONE, null included, reads side 2.
            if (side == Side.ONE) {
                return this.side1;
            }
            // return state of side 2
            return this.side2;
        }

        /**
         * Flags use the Boolean.hashCode constants 1231/1237, and the fields match those compared
         * in equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + (this.side1 ? 1231 : 1237);
            result = prime * result + this.level;
            result = prime * result + (this.side2 ? 1231 : 1237);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            TransferPointStatus other = (TransferPointStatus) obj;
            if (this.side1 != other.side1) {
                return false;
            }
            if (this.level != other.level) {
                return false;
            }
            if (this.side2 != other.side2) {
                return false;
            }
            return true;
        }

        /**
         * Example: '3: side1=true, side2=false'.
         */
        @Override
        public String toString() {
            return this.level + ": side1=" + this.side1 + ", side2=" + this.side2;
        }

    }

    /** The Id of the lifter for which the status is set. */
    private final int lifterId;

    /** The LifterStatusType for this status. */
    private final LifterStatusType lifterStatus;

    /**
     * The y-value of the lifter.
     */
    private final int y;

    /** Number of load handling devices the lifter has. */
    private final int lhdCount;

    /** Occupation Status of the LHD, key is represented by LHD number. */
    private final ImmutableMap<Integer, Boolean> lhdOccupancy;
    /** the lhd that is currently associated with the Y-coordinate. */
    private final int lhdAssociatedWithY;
    /** The Id of the active order. */
    private final int activeOrderRequest;
    /** the transferPoint occupation for all levels. */
    private final ImmutableList<TransferPointStatus> transferPointOccupations;
    /** The transferPoints which are in a error state. */
    private final ImmutableList<TransferPointStatus> transferPointErrors;

    /**
     * Constructor.
     * 
     * @param builder
     *            the builder to use
     */
    public LifterStatusMessage(Builder<?> builder) {
        super(builder);
        this.lifterId = builder.lifterId;
        this.lifterStatus = builder.lifterStatus;
        this.lhdCount = builder.lhdCount;
        // Rebuilt with exactly the keys 1..lhdCount. Missing entries become false, and keys
        // outside that range are dropped. For example, lhdCount=2 with {2=true, 5=true} gives
        // {1=false, 2=true}. A count of 0 or less gives an empty map.
        ImmutableMap.Builder<Integer, Boolean> lhdOccupancyBuilder = ImmutableMap.builder();
        for (int i = 1; i <= this.lhdCount; i++) {
            // A null value stored through addLhdOccupied would be returned here, and ImmutableMap
            // rejects nulls.
            lhdOccupancyBuilder.put(i, builder.lhdOccupancy.getOrDefault(i, false));
        }
        this.lhdOccupancy = lhdOccupancyBuilder.build();
        this.y = builder.y;
        this.lhdAssociatedWithY = builder.lhdAssociatedWithY;
        this.activeOrderRequest = builder.activeOrderRequest;
        // Each level appears at most once, since the builder maps are keyed by level. The list
        // order follows HashMap iteration, and equals compares these lists element by element.
        this.transferPointOccupations = ImmutableList.copyOf(initTransferPointStatus(builder.transferPointOccupations.values()));
        this.transferPointErrors = ImmutableList.copyOf(initTransferPointStatus(builder.transferPointErrors.values()));
    }

    /**
     * Init copy list for transferpoint info.
     * 
     * @param statusInformation
     *            list to copy
     * @return copy list
     */
    private static List<TransferPointStatus> initTransferPointStatus(Collection<TransferPointStatus> statusInformation) {
        // A null collection gives an empty list.
        List<TransferPointStatus> copyList = new ArrayList<>();
        if (statusInformation != null) {
            copyList.addAll(statusInformation);
        }
        return copyList;
    }

    /**
     * @return the lifterId
     */
    public int getLifterId() {
        return this.lifterId;
    }

    /**
     * 
     * @return the lhd Occupation state
     */
    public ImmutableMap<Integer, Boolean> getLhdOccupancy() {
        return this.lhdOccupancy;
    }

    /**
     * @return the lifterStatus
     */
    public LifterStatusType getLifterStatus() {
        return this.lifterStatus;
    }

    /**
     * @return the y
     */
    public int getY() {
        return this.y;
    }

    /**
     * @return the activeOrderRequest
     */
    public int getActiveOrderRequest() {
        return this.activeOrderRequest;
    }

    /**
     * 
     * @return the transfer Point occupation
     */
    public ImmutableList<TransferPointStatus> getTransferPointOccupations() {
        return this.transferPointOccupations;
    }

    /**
     * 
     * @return the transfer point error status
     */
    public ImmutableList<TransferPointStatus> getTransferPointErrors() {
        return this.transferPointErrors;
    }

    /**
     * @return the number of LHDs for this lifter
     */
    public int getLhdCount() {
        return this.lhdCount;
    }

    /**
     * Gets the number of the associated lhd for this lifter.
     * 
     * @return the number of the associated lhd for the y value of this lifter
     */
    public int getLhdAssociatedWithY() {
        return this.lhdAssociatedWithY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + this.activeOrderRequest;
        result = prime * result + this.lhdAssociatedWithY;
        result = prime * result + this.lhdCount;
        result = prime * result + ((this.lhdOccupancy == null) ? 0 : this.lhdOccupancy.hashCode());
        result = prime * result + this.lifterId;
        result = prime * result + ((this.lifterStatus == null) ? 0 : this.lifterStatus.hashCode());
        result = prime * result + ((this.transferPointOccupations == null) ? 0 : this.transferPointOccupations.hashCode());
        result = prime * result + this.transferPointErrors.hashCode();
        result = prime * result + this.y;
        return result;
    }

    /**
     * {@inheritDoc}
     */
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
        LifterStatusMessage other = (LifterStatusMessage) obj;
        if (this.activeOrderRequest != other.activeOrderRequest) {
            return false;
        }
        if (this.lhdAssociatedWithY != other.lhdAssociatedWithY) {
            return false;
        }
        if (this.lhdCount != other.lhdCount) {
            return false;
        }
        if (this.lhdOccupancy == null) {
            if (other.lhdOccupancy != null) {
                return false;
            }
        } else if (!this.lhdOccupancy.equals(other.lhdOccupancy)) {
            return false;
        }
        if (this.lifterId != other.lifterId) {
            return false;
        }
        // Enum constants are compared by identity.
        if (this.lifterStatus != other.lifterStatus) {
            return false;
        }
        if (this.transferPointOccupations == null) {
            if (other.transferPointOccupations != null) {
                return false;
            }
        } else if (!this.transferPointOccupations.equals(other.transferPointOccupations)) {
            return false;
        }
        if (!this.transferPointErrors.equals(other.transferPointErrors)) {
            return false;
        }
        if (this.y != other.y) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("header", getHeader().toString()).add("aisle", getAisleId()).add("lifterId", this.lifterId)
                .add("lifterStatus", this.lifterStatus).add("y", this.y).add("lhdCount", this.lhdCount).add("lhdOccupancy", this.lhdOccupancy)
                .add("lhdAssociatedWithLhd", this.lhdAssociatedWithY).add("activeOrderRequest", this.activeOrderRequest)
                .add("transferPointOccupations", this.transferPointOccupations).add("transferPointErrors", this.transferPointErrors).toString();
    }

    /**
     * Creates a builder for {@link LifterStatusMessage}.
     *
     * @return created builder
     */
    public static Builder<?> getBuilder() {
        return new Builder2();
    }

    /**
     * Builder for {@link LifterStatusMessage}.
     *
     * @param <T>
     *            the type of concrete builder extending this abstract builder
     */
    public static abstract class Builder<T extends Builder<T>> extends TTMessage.Builder<T> {

        /** {@link #lifterId}. */
        private int lifterId;
        /** {@link #lifterStatus}, default is {@link LifterStatusType#AUTOMATIC}. */
        private LifterStatusType lifterStatus = LifterStatusType.AUTOMATIC;
        /** {@link #lhdCount}, default value is 2. */
        private int lhdCount = 2;
        /** {@link #lhdOccupancy}. */
        private final Map<Integer, Boolean> lhdOccupancy = Maps.newHashMap();
        /** {@link #y}. */
        private int y;
        /** {@link #lhdAssociatedWithY}. */
        private int lhdAssociatedWithY;
        /** {@link #activeOrderRequest}. */
        private int activeOrderRequest;

        /** {@link #transferPointOccupations}, key is represented by level. */
        public Map<Integer, TransferPointStatus> transferPointOccupations = new HashMap<>();
        /** {@link #transferPointErrors}, key is represented by level. */
        public Map<Integer, TransferPointStatus> transferPointErrors = new HashMap<>();

        /**
         * Defaults when a value is never set: status AUTOMATIC, lhdCount 2, the other ints 0, and
         * no occupancy or transfer point entries.
         */
        @SuppressWarnings("unchecked")
        @Override
        public LifterStatusMessage build() {
            return new LifterStatusMessage(this);
        }

        /**
         * Returns self() so that chaining stays typed as this builder and its setters remain
         * available after header().
         */
        @Override
        @SuppressWarnings("unchecked")
        public T header(TTHeader header) {
            super.header(header);
            return self();
        }

        /**
         * Sets the LifterId of this LifterStatusMessage.
         * 
         * @param lifterId
         *            the lifter id.
         * @return this builder
         */
        public T lifterId(int lifterId) {
            this.lifterId = lifterId;
            return self();
        }

        /**
         * Sets the LifterStatusType of this LifterStatusMessage.
         * 
         * @param lifterStatus
         *            the lifter status.
         * @return this builder
         */
        public T lifterStatus(LifterStatusType lifterStatus) {
            this.lifterStatus = lifterStatus;
            return self();
        }

        /**
         * Sets the number of LHDs for this lifter in the LifterStatusMessage.
         * 
         * @param lhdCount
         *            number of LHDs for this lifter.
         * @return this builder
         */
        public T lhdCount(int lhdCount) {
            // Decides at build time which occupancy keys survive, so it may be called before or
            // after setLhdOccupied.
            this.lhdCount = lhdCount;
            return self();
        }

        /**
         * Sets the info if the lhd related to lhd is occupied or not.
         * 
         * @param lhd
         *            the lhd
         * @param occupied
         *            info
         * @return this builder
         */
        public T setLhdOccupied(int lhd, boolean occupied) {
            // A later call for the same lhd overwrites the earlier value. An lhd outside
            // 1..lhdCount is kept here but dropped at build.
            this.lhdOccupancy.put(lhd, occupied);
            return self();
        }

        /**
         * Adds lhd occuption info with a map.
         * 
         * @param occupations
         *            states ( key = lhd number, value = occupied)
         * 
         * @return this builder
         */
        public T addLhdOccupied(Map<Integer, Boolean> occupations) {
            // Overwrites existing entries with the same lhd. The map must contain no null values,
            // or build fails.
            this.lhdOccupancy.putAll(occupations);
            return self();
        }

        /**
         * Sets the y coordinate for this LifterStatusMessage.
         * 
         * @param y
         *            the y value
         * @return this builder
         */
        public T y(int y) {
            this.y = y;
            return self();
        }

        /**
         * Sets the lhd that is currently associated with the Y-coordinate.
         * 
         * @param lhd
         *            number of the lhd that is currently associated with the Y-coordinate
         * @return this builder
         */
        public T lhdAssociatedWithY(int lhd) {
            this.lhdAssociatedWithY = lhd;
            return self();
        }

        /**
         * Sets the Id of the active order.
         * 
         * @param request
         *            the active order id
         * @return this builder
         */
        public T activeOrderRequest(int request) {
            this.activeOrderRequest = request;
            return self();
        }

        /**
         * Sets transfetPoint occuption state for a level.
         * 
         * @param level
         *            the level
         * @param side1
         *            true if occupied, false if not
         * @param side2
         *            true if occupied, false if not
         * @return this builder
         */
        public T addTransferPointOccupationForLevel(int level, boolean side1, boolean side2) {
            // One entry per level, so a second call for the same level replaces the first.
            this.transferPointOccupations.put(level, new TransferPointStatus(level, side1, side2));
            return self();
        }

        /**
         * Adds the transferpoint status.
         * 
         * @param occupations
         *            state
         * @return this builder
         */
        public T addTransferPointOccupation(Collection<TransferPointStatus> occupations) {
            // Later entries for the same level replace earlier ones.
            for (TransferPointStatus aStatus : occupations) {
                this.transferPointOccupations.put(aStatus.getLevel(), aStatus);
            }
            return self();
        }

        /**
         * Sets transferPoint error state for a level.
         * 
         * @param level
         *            the level
         * @param side1
         *            true if TP is in an error state, false if not
         * @param side2
         *            true if TP is in an error state, false if not
         * @return this builder
         */
        public T addTransferPointErrorForLevel(int level, boolean side1, boolean side2) {
            // One entry per level, so a second call for the same level replaces the first.
            this.transferPointErrors.put(level, new TransferPointStatus(level, side1, side2));
            return self();
        }

        /**
         * Adds transferpoint error state info.
         * 
         * @param errors
         *            state
         * @return this builder
         */
        public T addTransferPointError(Collection<TransferPointStatus> errors) {
            // Later entries for the same level replace earlier ones.
            for (TransferPointStatus aStatus : errors) {
                this.transferPointErrors.put(aStatus.getLevel(), aStatus);
            }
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
     * Example:
     * state=AUTOMATIC|activeOrderRequest=5|y=120|lhdAssociatedWithY=1|lhdCount=2|lhdOccupancy=2|transferPointOccupations=3-1,3-2|transferPointErrors=none.
     * lifterStatus must be non-null here.
     */
    @Override
    public String toTelegramLog() {
        StringBuilder builder = new StringBuilder();
        builder.append("state=").append(this.lifterStatus.name()).append("|");
        builder.append("activeOrderRequest=").append(this.activeOrderRequest).append("|");
        builder.append("y=").append(this.y).append("|");
        builder.append("lhdAssociatedWithY=").append(this.lhdAssociatedWithY).append("|");
        builder.append("lhdCount=").append(this.lhdCount).append("|");
        builder.append("lhdOccupancy=").append(telegramLogLhdOccupancy()).append("|");
        builder.append("transferPointOccupations=").append(telegramLogTransferPointState(this.transferPointOccupations)).append("|");
        builder.append("transferPointErrors=").append(telegramLogTransferPointState(this.transferPointErrors));
        return builder.toString();
    }

    /**
     * Get the occupied lhds for log string.
     * 
     * @return log string with occupied lhds.
     */
    private String telegramLogLhdOccupancy() {
        StringBuilder builder = new StringBuilder();

        // Keys come in insertion order, 1..lhdCount, and only occupied ones are listed. For
        // example, {1=false, 2=true, 3=true} gives '2,3'.
        for (Integer tmp : this.lhdOccupancy.keySet()) {
            if (Objects.equals(this.lhdOccupancy.get(tmp), Boolean.TRUE)) {
                builder.append(tmp).append(",");
            }
        }
        // no lhd found
        if (builder.length() == 0) {
            builder.append("none");
        } else // remove last ","
        {
            // A non-empty result always ends with ','.
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * Get the transfer Point occuption states.
     * 
     * @param transferPoints
     *            to check
     * @return occuption state string
     */
    private String telegramLogTransferPointState(ImmutableList<TransferPointStatus> transferPoints) {
        StringBuilder builder = new StringBuilder();
        // Each set side gives 'level-side'. For example, level 3 with both sides set gives
        // '3-1,3-2'. An empty or all-clear list gives 'none'.
        for (TransferPointStatus tmp : transferPoints) {
            // is one on the tp set?
            if (!tmp.side1 && !tmp.side2) {
                continue;
            }
            if (tmp.side1) {
                builder.append(tmp.getLevel()).append("-").append("1,");
            }
            if (tmp.side2) {
                builder.append(tmp.getLevel()).append("-").append("2,");
            }
        }
        // no tp found
        if (builder.length() == 0) {
            builder.append("none");
        } else // remove last ","
        {
            // A non-empty result always ends with ','.
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }
}
