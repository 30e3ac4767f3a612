/*
 * Builds, serializes and recognizes a three-byte protocol selection telegram made of a marker byte
 * 255, the message type 101 and the protocol version to use. serialize writes those bytes in that
 * order, and the static matches, getMessageType and getVersionThatShouldBeUsed read the same
 * positions back from a raw array. Each byte is read through 0xFF & so that values above 127 come
 * back unsigned.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.communication.messages.IMessage;

import java.nio.ByteBuffer;

public class ProtocolSelectionMessage implements IMessage {
    public static final int SIZE         		= 3;
    public static final int MESSAGE_TYPE 		= 101;
    public static final int MAGICBYTE    		= 255;
    
    public static final int VERSION				= 2;
    
    private final int       	messageId;
    private final int       	versionThatShouldBeUsed;

    protected ProtocolSelectionMessage(Builder builder) {
        // The message id is always MESSAGE_TYPE; only the version comes from the builder.
        messageId = MESSAGE_TYPE;
        versionThatShouldBeUsed = builder.versionThatShouldBeUsed;
    }

    public byte[] serialize() {
        // Casting to byte keeps only the low 8 bits, so a version of 258 is sent as 2, and
        // MAGICBYTE 255 is stored as the signed byte -1. For version 2 the array is {0xFF, 0x65,
        // 0x02}.
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        buffer.put((byte)MAGICBYTE);
        buffer.put((byte)messageId);
        buffer.put((byte)versionThatShouldBeUsed);
        return buffer.array();
    }

    public int getMessageId() {
        return messageId;
    }

    public int getVersionThatShouldBeUsed() {
        return versionThatShouldBeUsed;
    }

	/**
	 * Reads index 2 without checking the length, so the array needs at least three bytes, which
	 * matches confirms.
	 */
	public static int getVersionThatShouldBeUsed(byte[] data) {
		return 0xFF & data[2];
	}
    
    public static boolean matches(byte[] data) {
        // The length is checked first, so the index reads that follow are skipped on a short array
        // and cannot go out of bounds.
        return data.length == SIZE && (getMessageType(data) == MESSAGE_TYPE) && (0xFF & data[0]) == MAGICBYTE;
    }

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + messageId;
		result = prime * result + versionThatShouldBeUsed;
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
		ProtocolSelectionMessage other = (ProtocolSelectionMessage)obj;
		if (messageId != other.messageId) {
			return false;
		}
		if (versionThatShouldBeUsed != other.versionThatShouldBeUsed) {
			return false;
		}
		return true;
	}

	@Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("messageId", messageId).add("versionThatShouldBeUsed", versionThatShouldBeUsed).toString();
    }

    public static int getMessageType(byte[] data) {
        return 0xFF & data[1];
    }
    
    public static class Builder implements IShuttleMessageBuilder {
        /**
         * Stays 0 unless the setter is called.
         */
        private int versionThatShouldBeUsed;

        public Builder versionThatShouldBeUsed(int versionThatShouldBeUsed) {
            this.versionThatShouldBeUsed = versionThatShouldBeUsed;
            return this;
        }

        @Override
        public ProtocolSelectionMessage build() {
            return new ProtocolSelectionMessage(this);
        }
    }

    public static Builder getBuilder() {
        return new Builder();
    }

	@Override
	public String toTelegramLog() {
		final StringBuilder builder = new StringBuilder();
		builder.append("version="); builder.append(versionThatShouldBeUsed);
		return builder.toString();
	}

}
