/*
 * Holds the maintenance doors the PLC asks to open for an aisle, on top of the header and aisle id
 * kept by TTMessage. A caller takes a builder from getBuilder, sets the aisle and the requested
 * doors, and calls build, which copies the builder's values into the final fields. Equality and
 * hash code add the requested doors to the base comparison of class and aisle; the header takes no
 * part in either.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.communication.TelegramLogger;

/**
 * Request of the PLC for maintenance access to doors of the aisle.
 */
public class MaintenanceRequestMessage extends TTMessage {

    private final MaintenanceDoorsInfo accessRequests;

    public MaintenanceRequestMessage(Builder<?> builder) {
        super(builder);
        this.accessRequests = builder.accessRequests;
    }

    public MaintenanceDoorsInfo getAccessRequests() {
        return accessRequests;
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

    public static abstract class Builder<T extends Builder<T>> extends TTMessage.Builder<T> {
        /**
         * Starts as an empty doors set, so a message built without requestedAccess still has a
         * value for equals, hashCode and the telegram log.
         */
        private MaintenanceDoorsInfo accessRequests = new MaintenanceDoorsInfo.Builder().build();

        public T requestedAccess(MaintenanceDoorsInfo value) {
            this.accessRequests = value;
            return self();
        }

        @Override
        public MaintenanceRequestMessage build() {
            return new MaintenanceRequestMessage(this);
        }
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + accessRequests.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // The cast cannot fail: super.equals has already returned false for null and for any other
        // runtime class.
        return accessRequests.equals(((MaintenanceRequestMessage) obj).accessRequests);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("header", getHeader().toString())
                .add("aisle", getAisleId())
                .add("accessRequests", accessRequests).toString();
    }

    @Override
    public String toTelegramLog() {
        return "requestedAccess=" + TelegramLogger.getTelegramLogger().logHelperFormatMaintenanceDoorsInfo(accessRequests);
    }
}
