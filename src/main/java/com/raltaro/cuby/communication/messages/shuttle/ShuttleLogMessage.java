/*
 * Reports a shuttle's state for logging: its x position, hardware mode, occupancy, side, depth and
 * a free-text log string, on top of the header kept by ShuttleMessage. Values are set on a
 * self-typed Builder obtained from getBuilder(), and the constructor copies them into final fields
 * when build() runs. equals and hashCode cover the header plus each of these fields, and
 * toTelegramLog renders them as a pipe-separated key=value line.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.Side;

public class ShuttleLogMessage extends ShuttleMessage {
    private final int             x;
    private final HardwareShuttleState shuttleMode;
    private final OccupancyType   occupancyState;
    private final Side            side;
    private final int             depth;
    private final String          logInfo;

    /**
     * The header is not read from the builder's header field; the superclass builds it from the
     * builder's aisle, level and shuttle id.
     */
    public ShuttleLogMessage(Builder<?> builder) {
        super(builder);
        x = builder.x;
        shuttleMode = builder.shuttleMode;
        occupancyState = builder.occupancyState;
        side = builder.side;
        depth = builder.depth;
        logInfo = builder.logInfo;
    }

    public int getX() {
        return x;
    }

    public HardwareShuttleState getShuttleMode() {
        return shuttleMode;
    }

    public OccupancyType getOccupancyState() {
        return occupancyState;
    }

    public Side getSide() {
        return side;
    }

    public int getDepth() {
        return depth;
    }

    public String getLogInfo() {
        return logInfo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + depth;
        result = prime * result + ((logInfo == null) ? 0 : logInfo.hashCode());
        result = prime * result + ((occupancyState == null) ? 0 : occupancyState.hashCode());
        result = prime * result + ((shuttleMode == null) ? 0 : shuttleMode.hashCode());
        result = prime * result + ((side == null) ? 0 : side.hashCode());
        result = prime * result + x;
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
        ShuttleLogMessage other = (ShuttleLogMessage)obj;
        if (depth != other.depth) {
	    return false;
	}
        // A null logInfo equals only another null logInfo; otherwise String.equals compares the
        // text.
        if (logInfo == null) {
	    if (other.logInfo != null) {
	        return false;
	    }
        } else if (!logInfo.equals(other.logInfo)) {
	    return false;
	}
        // Mode, occupancy and side are compared by reference.
        if (occupancyState != other.occupancyState) {
	    return false;
	}
        if (shuttleMode != other.shuttleMode) {
	    return false;
	}
        if (side != other.side) {
	    return false;
	}
        if (x != other.x) {
	    return false;
	}
        return true;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).addValue(super.toString()).add("mode", shuttleMode).add("occupancyState", occupancyState).add("x", x).add("side", side).add("depth", depth).add("logMessage", logInfo).toString();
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

    public static abstract class Builder<T extends Builder<T>> extends ShuttleMessage.Builder<T> {
        private int             x;
        /**
         * Mode defaults to OPERATIONAL and occupancy to UNKNOWN, while side and logInfo start as
         * null and x and depth start as 0.
         */
        private HardwareShuttleState shuttleMode     = HardwareShuttleState.OPERATIONAL;
        private OccupancyType   occupancyState = OccupancyType.UNKNOWN;
        private Side            side;
        private int             depth;
        private String          logInfo;

        @Override
        public T header(ShuttleMessageHeader header) {
            super.header = header;
            aisleId(header.getAisleId());
            levelId(header.getLevelId());
            shuttleId(header.getShuttledId());
            return self();
        }

        public T x(int x) {
            this.x = x;
            return self();
        }

        public T shuttleMode(HardwareShuttleState shuttleMode) {
            this.shuttleMode = shuttleMode;
            return self();
        }

        public T occupancyState(OccupancyType occupancyState) {
            this.occupancyState = occupancyState;
            return self();
        }

        public T side(Side side) {
            this.side = side;
            return self();
        }

        public T depth(int depth) {
            this.depth = depth;
            return self();
        }

        public T logInfo(String logInfo) {
            this.logInfo = logInfo;
            return self();
        }

        @Override
        public ShuttleLogMessage build() {
            return new ShuttleLogMessage(this);
        }
    }

	@Override
	public String toTelegramLog() {
		final StringBuilder builder = new StringBuilder();
		builder.append("x="); builder.append(x);
		// StringBuilder.append writes a null side or logInfo as the text null.
		builder.append("|side="); builder.append(side);
		builder.append("|depth="); builder.append(depth);
		// name() is called on mode and occupancy, so both must be non-null here. The builder
		// defaults keep them set unless a caller passes null.
		builder.append("|mode="); builder.append(shuttleMode.name());
		builder.append("|occState="); builder.append(occupancyState.name());
		builder.append("|logInfo="); builder.append(logInfo);
		return builder.toString();
	}
}
