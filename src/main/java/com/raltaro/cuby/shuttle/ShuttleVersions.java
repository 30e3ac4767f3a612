/*
 * Holds a shuttle's application, operating-system and hardware version strings as one immutable
 * value. Any of the strings may be null; equals and hashCode treat nulls through Objects and
 * compare all three fields.
 */
package com.raltaro.cuby.shuttle;

import com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * POJO to hold version metadata about the shuttle
 */
public class ShuttleVersions{

    private final String appVersion;
    private final String osVersion;
    private final String hwVersion;

    /**
     * No checks are made, so null or empty strings are stored as given.
     */
    public ShuttleVersions(String appVersion, String osVersion, String hwVersion) {
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.hwVersion = hwVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * The getter reads hwVersion under a longer name, while toString labels the same value
     * "hwVersion".
     */
    public String getHardwareVersion() {
        return hwVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShuttleVersions that = (ShuttleVersions) o;
        return Objects.equals(appVersion, that.appVersion) &&
                Objects.equals(osVersion, that.osVersion) &&
                Objects.equals(hwVersion, that.hwVersion);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal instances hash alike.
        return Objects.hash(appVersion, osVersion, hwVersion);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("appVersion", appVersion)
                .add("osVersion", osVersion)
                .add("hwVersion", hwVersion)
                .toString();
    }
}
