/*
 * Immutable input-event telegram describing a transport unit at a lifter: lifter id, y position,
 * side, unit info, an optional queued-unit count and a bit field of query flags. Values are
 * gathered by the fluent Builder obtained from getBuilder(), which sets each query bit
 * individually or the whole field at once, and the constructor copies them into final fields. The
 * flag getters test single bits of that field, while equals, hashCode, toString and toTelegramLog
 * all cover the same six fields on top of what TTMessage contributes.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.Side;

import java.util.Objects;

public class InputEventMessage extends TTMessage {
    /**
     * These are query flag bits 0 to 4, and getQueryFlags exposes the combined int; for example, a
     * contour error plus a no-read gives 1 | 4 = 5.
     */
    public static final int FLAG_CONTOUR_ERROR = 1 << 0;
    public static final int FLAG_WEIGHT_ERROR = 1 << 1;
    public static final int FLAG_NO_READ = 1 << 2;
    public static final int FLAG_NO_SCAN = 1 << 3;
    public static final int FLAG_TU_REMOVAL = 1 << 4;
    private final int lifterId;
    private final int yCoordinate;
    private final Side side;
    private final TuInfo tuInfo;
    private final int queryFlags;
    /**
     * Boxed so that an unreported count stays null; it is non-null only when the builder's
     * tuOnInput(int) was called.
     */
    private final Integer tuOnInput;

    public InputEventMessage(InputEventMessage.Builder<?> builder) {
        super(builder);
        lifterId = builder.lifterId;
        tuInfo = builder.tuInfo;
        queryFlags = builder.queryFlags;
        yCoordinate = builder.yCoordinate;
        side = builder.side;
        tuOnInput = builder.tuOnInput;
    }

    public int getLifterId() {
        return lifterId;
    }

    public int getY() {
        return yCoordinate;
    }

    public Side getLifterSide() {
        return side;
    }

    public TuInfo getTuInfo() {
        return tuInfo;
    }

    public Integer getQueuedTusAtInput() {
        return tuOnInput;
    }

    public int getQueryFlags() {
        return queryFlags;
    }

    public boolean isContourError() {
        return (queryFlags & FLAG_CONTOUR_ERROR) != 0;
    }

    public boolean isWeightError() {
        return (queryFlags & FLAG_WEIGHT_ERROR) != 0;
    }

    public boolean isNoRead() {
        return (queryFlags & FLAG_NO_READ) != 0;
    }

    public boolean isNoScan() {
        return (queryFlags & FLAG_NO_SCAN) != 0;
    }

    public boolean isRemoved() {
        return (queryFlags & FLAG_TU_REMOVAL) != 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + lifterId;
        result = prime * result + yCoordinate;
        // A null side contributes 0; otherwise its code is mixed in, which stays consistent with
        // equals treating sides as equal only when they are the same reference.
        result = prime * result + ((side == null) ? 0 : side.getCode());
        result = prime * result + ((tuInfo == null) ? 0 : tuInfo.hashCode());
        // Objects.hashCode yields 0 for a null count, matching the Objects.equals check below.
        result = prime * result + Objects.hashCode(tuOnInput);
        result = prime * result + queryFlags;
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
        // Exact class comparison rather than instanceof, so a subclass instance never equals an
        // InputEventMessage.
        if (getClass() != obj.getClass()) {
            return false;
        }
        InputEventMessage other = (InputEventMessage) obj;
        if (lifterId != other.lifterId) {
            return false;
        }
        if (yCoordinate != other.yCoordinate) {
            return false;
        }
        if (side != other.side) {
            return false;
        }
        if (tuInfo == null) {
            if (other.tuInfo != null) {
                return false;
            }
        } else if (!tuInfo.equals(other.tuInfo)) {
            return false;
        }
        if (!Objects.equals(tuOnInput, other.tuOnInput)) {
            return false;
        }
        if (queryFlags != other.queryFlags) {
            return false;
        }
        return true;
    }

    public static abstract class Builder<T extends Builder<T>>
            extends
            com.raltaro.cuby.communication.messages.aisle.TTMessage.Builder<T> {
        private int lifterId;
        private int yCoordinate;
        private Side side;
        /**
         * Defaults to a fresh TuInfo so toTelegramLog can call getTuId without a barcode(...)
         * call; passing null to barcode replaces that default.
         */
        private TuInfo tuInfo = new TuInfo();
        private Integer tuOnInput = null;
        private int queryFlags;

        /**
         * Delegates to the parent setter and returns self(), keeping the chain typed as T.
         */
        @Override
        public T header(TTHeader header) {
            super.header(header);
            return self();
        }

        public T lifterId(int lifterId) {
            this.lifterId = lifterId;
            return self();
        }

        public T y(int yCoordinate) {
            this.yCoordinate = yCoordinate;
            return self();
        }

        public T side(Side side) {
            this.side = side;
            return self();
        }

        /**
         * Boxes the value; without this call the built message reports null for the queued count.
         */
        public T tuOnInput(int tuOnInput) {
            this.tuOnInput = tuOnInput;
            return self();
        }

        public T barcode(TuInfo tuInfo) {
            this.tuInfo = tuInfo;
            return self();
        }

        /**
         * Each flag setter ORs its bit in for true and masks it out for false, leaving other bits
         * intact; for example, flags 5 with noRead(false) become 5 & ~4 = 1.
         */
        public T contourError(boolean value) {
            if (value) {
                queryFlags |= FLAG_CONTOUR_ERROR;
            } else {
                queryFlags &= ~FLAG_CONTOUR_ERROR;
            }
            return self();
        }

        public T weightError(boolean value) {
            if (value) {
                queryFlags |= FLAG_WEIGHT_ERROR;
            } else {
                queryFlags &= ~FLAG_WEIGHT_ERROR;
            }
            return self();
        }

        public T noRead(boolean value) {
            if (value) {
                queryFlags |= FLAG_NO_READ;
            } else {
                queryFlags &= ~FLAG_NO_READ;
            }
            return self();
        }

        public T noScan(boolean value) {
            if (value) {
                queryFlags |= FLAG_NO_SCAN;
            } else {
                queryFlags &= ~FLAG_NO_SCAN;
            }
            return self();
        }

        public T removed(boolean value) {
            if (value) {
                queryFlags |= FLAG_TU_REMOVAL;
            } else {
                queryFlags &= ~FLAG_TU_REMOVAL;
            }
            return self();
        }

        /**
         * Overwrites the whole field and discards any bits set earlier by the individual flag
         * setters, so call it before them when combining the two.
         */
        public T queryFlags(int queryFlags) {
            this.queryFlags = queryFlags;
            return self();
        }

        @Override
        public InputEventMessage build() {
            return new InputEventMessage(this);
        }
    }

    public static InputEventMessage.Builder<?> getBuilder() {
        return new InputEventMessage.Builder2();
    }

    /**
     * Concrete builder that closes the recursive generic, so self() returns a Builder2 for
     * chaining.
     */
    private static class Builder2 extends InputEventMessage.Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("header", getHeader().toString())
                .add("aisle", getAisleId())
                .add("lifter", lifterId)
                .add("y", yCoordinate)
                .add("side", side)
                .add("tuInfo", tuInfo)
                .add("tuOnInput", tuOnInput)
                .add("queryFlags", queryFlags)
                .toString();
    }

    @Override
    public String toTelegramLog() {
        // Fields are joined with '|' in a fixed order; tuInfo must be non-null here, and a null
        // tuOnInput or side is written as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("tuId=");
        builder.append(tuInfo.getTuId());
        builder.append("|");
        builder.append("lifterId=");
        builder.append(lifterId);
        builder.append("|");
        builder.append("level=");
        builder.append(yCoordinate);
        builder.append("|");
        builder.append("side=");
        builder.append(side);
        builder.append("|");
        builder.append("tuOnInput=");
        builder.append(tuOnInput);
        builder.append("|");
        builder.append("queryFlags=");
        builder.append(queryFlags);
        // Only set flags are appended, each always as =true; for example, flags 5 end the line
        // with queryFlags=5|isContourError=true|isNoRead=true.
        if (this.isContourError()) {
            builder.append("|");
            builder.append("isContourError=");
            builder.append(this.isContourError());
        }
        if (this.isWeightError()) {
            builder.append("|");
            builder.append("isWeightError=");
            builder.append(this.isWeightError());
        }
        if (this.isNoRead()) {
            builder.append("|");
            builder.append("isNoRead=");
            builder.append(this.isNoRead());
        }
        if (this.isNoScan()) {
            builder.append("|");
            builder.append("isNoScan=");
            builder.append(this.isNoScan());
        }
        if (this.isRemoved()) {
            builder.append("|");
            builder.append("isRemoved=");
            builder.append(this.isRemoved());
        }
        return builder.toString();
    }
}
