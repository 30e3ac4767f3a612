/*
 * Groups a shuttle's version strings, serial number and identifier into one immutable value.
 * Version strings can be given singly and are then wrapped into a ShuttleVersions.
 */
package com.raltaro.cuby.shuttle;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * POJO to hold hardware metadata about the shuttle
 */
public class ShuttleMetadata {

    private final ShuttleVersions shuttleVersions;
    private final String serialNumber;
    private final ShuttleId macAddress;

    public ShuttleMetadata(String appVersion, String osVersion, String hardwareVersion, String serialNumber, @Nonnull ShuttleId macAddress) {
        // Convenience form that packs the three version strings into a ShuttleVersions and
        // delegates, so the same null checks apply.
        this(new ShuttleVersions(appVersion, osVersion, hardwareVersion), serialNumber, macAddress);
    }

    public ShuttleMetadata(@Nonnull ShuttleVersions shuttleVersions, String serialNumber, @Nonnull ShuttleId macAddress) {
        // Only the versions and the identifier are required; serialNumber may be null, and equals
        // and hashCode handle that.
        Preconditions.checkNotNull(macAddress);
        Preconditions.checkNotNull(shuttleVersions);
        this.shuttleVersions = shuttleVersions;
        this.serialNumber = serialNumber;
        this.macAddress = macAddress;
    }

    public ShuttleVersions getShuttleVersions() {
        return shuttleVersions;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public ShuttleId getMacAddress() {
        return macAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShuttleMetadata that = (ShuttleMetadata) o;
        // macAddress is compared with ShuttleId's equals, which that class inherits from Object,
        // so it matches only the very same ShuttleId instance, not another one with the same text.
        return Objects.equals(shuttleVersions, that.shuttleVersions) &&
                Objects.equals(serialNumber, that.serialNumber) &&
                Objects.equals(macAddress, that.macAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(shuttleVersions, serialNumber, macAddress);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("shuttleVersions", shuttleVersions)
                .add("serialNumber", serialNumber)
                .add("macAddress", macAddress)
                .toString();
    }
}
