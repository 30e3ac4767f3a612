/*
 * Carries an update instruction to a shuttle: an IP address as text, a port, a component type and
 * version text, added to the fields of ShuttleMessage. It is built through a self-typed generic
 * Builder, so inherited setters return the subclass type, and getBuilder hands out a private
 * concrete subclass. equals and hashCode first defer to the superclass and then add the four
 * fields of this class.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShuttleUpdateMessage extends ShuttleMessage {
    private static final Logger LOG = LoggerFactory.getLogger(ShuttleUpdateMessage.class);

    private final String ipAddress;
    private final int port;
    private final ComponentType componentType;
    private final String versionInformation;

    /**
     * Takes the builder's values as set, with no null checks; the superclass constructor handles
     * the inherited fields.
     */
    public ShuttleUpdateMessage(final Builder<?> builder) {
        super(builder);
        this.ipAddress = builder.ipAddress;
        this.port = builder.port;
        this.componentType = builder.componentType;
        this.versionInformation = builder.versionInformation;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).addValue(super.toString()).add("ip", ipAddress).add("port", port)
                .add("componentType", componentType).add("versionInformation", versionInformation).toString();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public String getVersionInformation() {
        return versionInformation;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
        result = prime * result + port;
        result = prime * result + ((componentType == null) ? 0 : componentType.hashCode());
        result = prime * result + ((versionInformation == null) ? 0 : versionInformation.hashCode());

        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The superclass fields are checked first, and the class check follows, so another
        // ShuttleMessage subclass is rejected before the cast below.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ShuttleUpdateMessage other = (ShuttleUpdateMessage) obj;
        if (ipAddress == null ? other.ipAddress != null : !ipAddress.equals(other.ipAddress)) {
            return false;
        }
        if (port != other.port) {
            return false;
        }
        if (componentType != other.componentType) {
            return false;
        }
        if (versionInformation == null) {
            if (other.versionInformation != null) {
                return false;
            }
        } else if (!versionInformation.equals(other.versionInformation)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the wildcard type, so callers can chain setters without naming Builder2.
     */
    public static Builder<?> getBuilder() {
        return new Builder2();
    }

    /**
     * Closes the recursive type parameter; because self() returns this, every setter returns the
     * concrete builder.
     */
    private static class Builder2 extends Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    public abstract static class Builder<T extends Builder<T>> extends ShuttleMessage.Builder<T> {

        private String ipAddress;
        private int port;
        private ComponentType componentType;
        private String versionInformation;

        /**
         * Besides storing the header, passes its aisle, level and shuttle ids to the inherited
         * setters; a null header throws NullPointerException.
         */
        @Override
        public T header(final ShuttleMessageHeader header) {
            this.header = header;
            aisleId(header.getAisleId());
            levelId(header.getLevelId());
            shuttleId(header.getShuttledId());
            return self();
        }

        /**
         * A 4-byte array gives dotted IPv4 text and a 16-byte array gives IPv6 text; any other
         * length raises UnknownHostException, which is logged and leaves the address null.
         */
        public T ipAddress(final byte[] address) {
            try {
                this.ipAddress = InetAddress.getByAddress(address).getHostAddress();
            } catch (UnknownHostException e) {
                LOG.error("Exception occurred in ipAddress: " + e, e);
                this.ipAddress = null;
            }
            return self();
        }

        /**
         * Stored as given, without parsing.
         */
        public T ipAddress(final String address) {
            this.ipAddress = address;
            return self();
        }

        public T port(final int port) {
            this.port = port;
            return self();
        }

        
        public T componentType(final ComponentType componentType) {
            this.componentType = componentType;
            return self();
        }

        
        public T versionInformation(final String versionInformation) {
            this.versionInformation = versionInformation;
            return self();
        }

        @Override
        public ShuttleUpdateMessage build() {
            return new ShuttleUpdateMessage(this);
        }

    }
    
    /**
     * Lists only the four fields of this class; inherited fields are not part of this log line.
     */
    @Override
    public String toTelegramLog() {
        StringBuilder builder = new StringBuilder();
        builder.append("ipAddress=").append(this.ipAddress);
        builder.append("|port=").append(this.port);
        builder.append("|componentType=").append(this.componentType);
        builder.append("|versionInformation=").append(this.versionInformation);
        
        return builder.toString();
    }
}
