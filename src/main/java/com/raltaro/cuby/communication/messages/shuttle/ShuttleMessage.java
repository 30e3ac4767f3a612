/*
 * Base for shuttle telegrams that carry an aisle, level and shuttle id header. Subclass builders
 * collect those ids through the deprecated setters, usually fed by their header() override, and
 * the protected constructor turns them into a new ShuttleMessageHeader without reading the
 * builder's own header field. equals demands the exact same runtime class, and toTelegramLog
 * returns an empty string unless a subclass overrides it.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleMessageModemUtilities;
import com.raltaro.cuby.communication.messages.IMessage;

public abstract class ShuttleMessage implements IMessage {
    protected final ShuttleMessageHeader header;

    /**
     * The no-arg form gets a header with aisle 0, level 0 and no shuttle id.
     */
    protected ShuttleMessage() {
        header = new ShuttleMessageHeader();
    }

    protected ShuttleMessage(Builder<?> builder) {
        header = ShuttleMessageHeader.getBuilder().aisleId(builder.aisleId).levelId(builder.levelId).shuttleId(builder.shuttleId).build();
    }

    public int getAisleId() {
        return header.getAisleId();
    }

    public int getLevelId() {
        return header.getLevelId();
    }

    public String getShuttledId() {
        return header.getShuttledId();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((header == null) ? 0 : header.hashCode());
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
        // Requires identical runtime classes, so a subclass never equals its parent type or a
        // sibling that has the same header.
        if (getClass() != obj.getClass()) {
	    return false;
	}
        ShuttleMessage other = (ShuttleMessage)obj;
        if (header == null) {
	    return other.header == null;
        }
        return header.equals(other.header);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Header").add("header", header.toString()).toString();
    }

    public static abstract class Builder<T extends Builder<T>> implements IShuttleMessageBuilder {
        protected ShuttleMessageHeader header;
        private String          shuttleId = null;
        private int             aisleId;
        private int             levelId;

        /**
         * Each concrete builder returns itself here, so inherited setters keep the subclass type
         * for chaining.
         */
        protected abstract T self();

        public abstract T header(ShuttleMessageHeader header);

        @Deprecated
        public T aisleId(int aisleId) {
            this.aisleId = aisleId;
            return self();
        }

        @Deprecated
        public T levelId(int levelId) {
            this.levelId = levelId;
            return self();
        }

        @Deprecated
        public T shuttleId(byte[] value) {
            // A null array clears the id; otherwise the bytes go through
            // ShuttleMessageModemUtilities.convertToId.
            if (value == null) {
                shuttleId = null;
                return self();
            }
            shuttleId = ShuttleMessageModemUtilities.convertToId(value);
            return self();
        }

        @Deprecated
        public T shuttleId(String shuttleId) {
            this.shuttleId = shuttleId;
            return self();
        }

		@Deprecated
        public T versionId(int versionId) {
			// the version is ignored
			return self();
        }
    }

	@Override
	public String toTelegramLog() {
		
		return "";
	}
}
