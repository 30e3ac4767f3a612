/*
 * Holds the immutable identity of a shuttle telegram: an aisle number, a level number and an
 * optional shuttle id string. A Builder from getBuilder() gathers the values, taking the id either
 * as a string or as raw bytes converted by ShuttleMessageModemUtilities, and build() copies them
 * into a new header. equals and hashCode use all three values, with a null id matching only
 * another null id. toTelegramLog renders a compact dash-separated form.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleMessageModemUtilities;
import com.raltaro.cuby.communication.messages.IMessage;

import org.apache.commons.lang3.StringUtils;

public class ShuttleMessageHeader implements IMessage {
    private final int     aisleId;
    private final int     levelId;
    private final String  shuttleId;

    /**
     * The default header has aisle 0, level 0 and no shuttle id.
     */
    protected ShuttleMessageHeader() {
        aisleId = 0;
        levelId = 0;
        shuttleId = null;
    }

    protected ShuttleMessageHeader(Builder builder) {
        aisleId = builder.aisleId;
        levelId = builder.levelId;
        shuttleId = builder.shuttleId;
    }

    public int getAisleId() {
        return aisleId;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getShuttledId() {
        return shuttleId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + aisleId;
        result = prime * result + levelId;
        result = prime * result + ((shuttleId == null) ? 0 : shuttleId.hashCode());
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
        ShuttleMessageHeader other = (ShuttleMessageHeader)obj;
        if (aisleId != other.aisleId) {
	    return false;
	}
        if (levelId != other.levelId) {
	    return false;
	}
        if (shuttleId == null) {
	    return other.shuttleId == null;
        }
        return shuttleId.equals(other.shuttleId);
    }

    @Override
    public String toString() {
        // The level value appears under the key level.
        return MoreObjects.toStringHelper("Header").add("aisleId", aisleId).add("level", levelId).add("shuttleId", shuttleId).toString();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Stays null unless one of the shuttleId setters is given a value; aisle and level default
         * to 0.
         */
        private String shuttleId = null;
        private int    aisleId;
        private int    levelId;

        public ShuttleMessageHeader build() {
            return new ShuttleMessageHeader(this);
        }

        public Builder aisleId(int aisleId) {
            this.aisleId = aisleId;
            return this;
        }

        public Builder levelId(int levelId) {
            this.levelId = levelId;
            return this;
        }

        public Builder shuttleId(byte[] value) {
            // A null array clears any id set earlier rather than failing.
            if (value == null) {
                shuttleId = null;
                return this;
            }
            shuttleId = ShuttleMessageModemUtilities.convertToId(value);
            return this;
        }

        public Builder shuttleId(String shuttleId) {
            this.shuttleId = shuttleId;
            return this;
        }
    }

	@Override
	public String toTelegramLog() {
		final StringBuilder builder = new StringBuilder();
    	// Each part ends with a dash, so aisle 3, level 7 and a blank id give aisle=3-level=7-
    	// with a trailing dash.
    	builder.append("aisle="); builder.append(aisleId); builder.append("-");
    	builder.append("level="); builder.append(levelId); builder.append("-");
    	// isNotBlank rejects null, empty and whitespace-only ids, so the id= part is appended only
    	// for a non-blank id.
    	if(StringUtils.isNotBlank(shuttleId)) {
    		builder.append("id="); builder.append(shuttleId);
    	}
		return builder.toString();
	}

}
