/*
 * Carries the maintenance accesses granted to the PLC for an aisle, extending the header and aisle
 * id of TTMessage. It is built through getBuilder: grantedAccess sets the doors, and build hands
 * the builder to the constructor, which copies them. The doors join the aisle id in equals and
 * hashCode, so two responses for the same aisle differ when their grants differ, while the header
 * is left out.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.communication.TelegramLogger;

/**
 * Response to the PLC with the maintenance accesses that are granted.
 */
public class MaintenanceResponseMessage extends TTMessage {

    private final MaintenanceDoorsInfo grantedAccesses;

    public MaintenanceResponseMessage(Builder<?> builder) {
        super(builder);
        this.grantedAccesses = builder.grantedAccesses;
    }

    public MaintenanceDoorsInfo getGrantedAccesses() {
        return grantedAccesses;
    }

    public static Builder<?> getBuilder() {
        return new Builder2();
    }

    /**
     * Fixes the self type of the generic builder, so getBuilder can return a usable instance whose
     * setters chain.
     */
    private static class Builder2 extends Builder<Builder2> {
        @Override
        protected Builder2 self() {
            return this;
        }
    }

    public static abstract class Builder<T extends Builder<T>> extends TTMessage.Builder<T> {
        /**
         * An empty doors set by default, so a response granting nothing can be built without
         * calling grantedAccess.
         */
        private MaintenanceDoorsInfo grantedAccesses = new MaintenanceDoorsInfo.Builder().build();

        public T grantedAccess(MaintenanceDoorsInfo value) {
            this.grantedAccesses = value;
            return self();
        }

        @Override
        public MaintenanceResponseMessage build() {
            return new MaintenanceResponseMessage(this);
        }
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + grantedAccesses.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        return grantedAccesses.equals(((MaintenanceResponseMessage) obj).grantedAccesses);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("header", getHeader().toString())
                .add("aisle", getAisleId())
                .add("grantedAccesses", grantedAccesses).toString();
    }

    @Override
    public String toTelegramLog() {
        return "grantedAccess=" + TelegramLogger.getTelegramLogger().logHelperFormatMaintenanceDoorsInfo(grantedAccesses);
    }
}
