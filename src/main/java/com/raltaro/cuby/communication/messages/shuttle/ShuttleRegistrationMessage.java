/*
 * Encodes and decodes the registration telegram a shuttle sends: a 6-byte identifier, two one-byte
 * versions, two two-byte ports and, in the full form, four 20-byte text fields. The byte-array
 * constructor accepts both the 12-byte short form and the full form. serialize always writes the
 * full 92-byte form, with text handled by StringConverterHelper. The Builder collects the same
 * fields for outgoing messages, and its data is copied into the immutable message.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.StringConverterHelper;
import com.raltaro.cuby.shuttle.ShuttleVersions;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ShuttleRegistrationMessage implements IMessage {

    /**
     * Length of the short form, which has no text fields: 6 + 1 + 1 + 2 + 2 = 12 bytes.
     */
    public static final int SIZE_V1 = 12;
    public static final int SIZE = 92; // (6 + 2 * 1 + 2 * 2 + 4 * 20)

    /**
     * Fixed at 6 bytes; both constructors copy into this array rather than keeping the caller's
     * array.
     */
    private final byte[] shuttleId = new byte[6]; // mac address
    private final int protocolVersion;
    private final int binaryVersion;
    private final int shuttleIncomingPort;
    private final int shuttleOutgoingPort;
    private final String uniqueShuttleId;

    private final ShuttleVersions versions;

    public ShuttleRegistrationMessage(final Builder builder) {
        // Copies all 6 bytes, so later changes to the builder do not reach this message.
        System.arraycopy(builder.shuttleId, 0, this.shuttleId, 0, this.shuttleId.length);
        this.protocolVersion = builder.protocolVersion;
        this.binaryVersion = builder.binaryVersion;
        this.shuttleIncomingPort = builder.shuttleIncomingPort;
        this.shuttleOutgoingPort = builder.shuttleOutgoingPort;
        this.uniqueShuttleId = builder.uniqueShuttleId;
        this.versions = builder.versions;
    }

    public ShuttleRegistrationMessage(final byte[] data) {
        // ByteBuffer reads big-endian; input shorter than 12 bytes throws
        // BufferUnderflowException.
        final ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.get(this.shuttleId);
        // The masks turn signed reads into unsigned values: byte 0xC8 gives 200, not -56, and
        // short 0xFFFF gives port 65535.
        this.protocolVersion = 0xFF & buffer.get();
        this.binaryVersion = 0xFF & buffer.get();
        this.shuttleIncomingPort = 0xFFFF & buffer.getShort();
        this.shuttleOutgoingPort = 0xFFFF & buffer.getShort();
        // Anything longer than 12 bytes is read as the full form. The text fields arrive in the
        // order unique id, hardware, os, app, while ShuttleVersions takes them as app, os,
        // hardware.
        if (data.length > SIZE_V1) { // full message
            this.uniqueShuttleId = StringConverterHelper.convert(buffer, 20);
            String hardwareVersion = StringConverterHelper.convert(buffer, 20);
            String osVersion = StringConverterHelper.convert(buffer, 20);
            String appVersion = StringConverterHelper.convert(buffer, 20);
            this.versions = new ShuttleVersions(appVersion, osVersion, hardwareVersion);
        } else {
            // In the short form the text fields become empty strings, not null.
            this.uniqueShuttleId = "";
            this.versions = new ShuttleVersions("", "", "");
        }
    }

    public byte[] serialize() {
        // Always the 92-byte full form, even for a message decoded from 12 bytes.
        final ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        buffer.put(shuttleId);
        // The casts keep only the low bits: version 300 becomes 44 and port 70000 becomes 4464,
        // and they decode back as those smaller numbers.
        buffer.put((byte) protocolVersion);
        buffer.put((byte) binaryVersion);
        buffer.putShort((short) shuttleIncomingPort);
        buffer.putShort((short) shuttleOutgoingPort);
        // Text order here matches what the decoder expects: unique id, hardware, os, app.
        StringConverterHelper.addToBuffer(this.uniqueShuttleId, buffer, 20);
        StringConverterHelper.addToBuffer(this.versions.getHardwareVersion(), buffer,
                20);
        StringConverterHelper.addToBuffer(this.versions.getOsVersion(), buffer, 20);
        StringConverterHelper.addToBuffer(this.versions.getAppVersion(), buffer, 20);
        return buffer.array();
    }

    /**
     * Returns the message's own array, so writing to it changes this message, its equals and its
     * hashCode.
     */
    public byte[] getShuttleId() {
        return shuttleId;
    }

    public int getShuttleIncomingPort() {
        return shuttleIncomingPort;
    }

    public int getShuttleOutgoingPort() {
        return shuttleOutgoingPort;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public int getBinaryVersion() {
        return binaryVersion;
    }

    public ShuttleVersions getVersions() {
        return versions;
    }

    public String getUniqueShuttleId() {
        return uniqueShuttleId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Covers the same fields as equals; the id bytes go in by content through Arrays.hashCode.
        result = prime * result + binaryVersion;
        result = prime * result + protocolVersion;
        result = prime * result + Arrays.hashCode(shuttleId);
        result = prime * result + shuttleIncomingPort;
        result = prime * result + shuttleOutgoingPort;
        result = prime * result + ((uniqueShuttleId == null) ? 0 : uniqueShuttleId.hashCode());
        result = prime * result + ((versions == null) ? 0 : versions.hashCode());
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
        ShuttleRegistrationMessage other = (ShuttleRegistrationMessage) obj;
        if (binaryVersion != other.binaryVersion) {
            return false;
        }
        if (protocolVersion != other.protocolVersion) {
            return false;
        }
        if (!Arrays.equals(shuttleId, other.shuttleId)) {
            return false;
        }
        if (shuttleIncomingPort != other.shuttleIncomingPort) {
            return false;
        }
        if (shuttleOutgoingPort != other.shuttleOutgoingPort) {
            return false;
        }
        if (uniqueShuttleId == null) {
            if (other.uniqueShuttleId != null) {
                return false;
            }
        } else if (!uniqueShuttleId.equals(other.uniqueShuttleId)) {
            return false;
        }
        if (versions == null) {
            if (other.versions != null) {
                return false;
            }
        } else if (!versions.equals(other.versions)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Leaves out the unique id and the versions; toTelegramLog includes those.
        return MoreObjects.toStringHelper(this).add("id", macToString()).add("incomingPort", shuttleIncomingPort)
                .add("outgoingPort", shuttleOutgoingPort).add("binaryVersion", binaryVersion)
                .add("protocolVersion", protocolVersion).toString();
    }

    /**
     * Gives lower-case hex without zero padding, e.g. bytes 0x0A and 0x1B give "a:1b". The array
     * is always 6 bytes long, so removing the trailing colon never meets an empty builder.
     */
    private String macToString() {
        StringBuilder macAsString = new StringBuilder();
        for (byte aByte : shuttleId) {
            macAsString.append(Integer.toHexString(aByte & 0xFF)).append(":");
        }
        return macAsString.deleteCharAt(macAsString.length() - 1).toString();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final byte[] shuttleId = new byte[6]; // mac address
        private int shuttleIncomingPort;
        private int shuttleOutgoingPort;
        private int protocolVersion;
        private int binaryVersion;
        private String uniqueShuttleId;

        /**
         * Empty versions by default, so a message built without calling Versions still has an
         * object for getVersions and toTelegramLog.
         */
        private ShuttleVersions versions = new ShuttleVersions("", "", "");

        protected Builder() {
        }

        /**
         * Copies at most 6 bytes: a longer address is cut, and a shorter one fills only the
         * leading bytes and leaves the rest as before (zero at first). Null changes nothing.
         */
        public Builder shuttleId(final byte[] address) {
            if (address == null) {
                return this;
            }
            int length = address.length;
            if (length > this.shuttleId.length) {
                length = this.shuttleId.length;
            }
            System.arraycopy(address, 0, this.shuttleId, 0, length);
            return this;
        }

        public Builder shuttleIncomingPort(final int port) {
            this.shuttleIncomingPort = port;
            return this;
        }

        
        public Builder shuttleOutgoingPort(final int port) {
            this.shuttleOutgoingPort = port;
            return this;
        }

        public Builder protocolVersion(final int version) {
            this.protocolVersion = version;
            return this;
        }

        public Builder binaryVersion(final int version) {
            this.binaryVersion = version;
            return this;
        }

        public Builder uniqueShuttleId(final String shuttleId) {
            this.uniqueShuttleId = shuttleId;
            return this;
        }

        public Builder Versions(final ShuttleVersions versions) {
            this.versions = versions;
            return this;
        }

        public ShuttleRegistrationMessage build() {
            return new ShuttleRegistrationMessage(this);
        }
    }
    
    @Override
    public String toTelegramLog() {
        StringBuilder builder = new StringBuilder();
        builder.append("protocolVersion=").append(this.protocolVersion);
        builder.append("|binaryVersion=").append(this.binaryVersion);
        builder.append("|shuttleIncomingPort=").append(this.shuttleIncomingPort);
        builder.append("|shuttleOutgoingPort=").append(this.shuttleOutgoingPort);
        builder.append("|uniqueShuttleId=").append(this.uniqueShuttleId);
        builder.append("|hardwareVersion=").append(this.versions.getHardwareVersion());
        builder.append("|osVersion=").append(this.versions.getOsVersion());
        builder.append("|appVersion=").append(this.versions.getAppVersion());
        
        return builder.toString();
    }

}
