/*
 * Holds a calibrated shuttle position (x and side) together with a LocationType as an immutable
 * value. Its equals and hashCode let results serve as set members or map keys.
 */
package com.raltaro.cuby.shuttle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messages.shuttle.LocationType;

public class ShuttleCalibrationResult {

    private final ShuttleTransportLocation location;
    private final LocationType lType;

    public ShuttleCalibrationResult(int x, Side side, LocationType lType) {
        // Depth is fixed at 1, so two results are equal exactly when x, side and location type
        // match; depth never tells them apart.
        this.location = new ShuttleTransportLocation(x, side, 1);
        this.lType = lType;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((location == null) ? 0 : location.hashCode());
        // Hashes the type's code instead of its hashCode, which still agrees with equals because
        // equal types yield the same code.
        result = prime * result + ((lType == null) ? 0 : lType.getCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ShuttleCalibrationResult other = (ShuttleCalibrationResult) obj;
        // No null guard is needed for location, since the constructor always creates one.
        if (!location.equals(other.location))
            return false;
        return lType.equals(other.lType);
    }

    public int getX() {
        return location.getX();
    }

    public Side getSide() {
        return location.getSide();
    }

    public LocationType getLocationType() {
        return lType;
    }

    public ShuttleTransportLocation getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("x", location.getX()).add("side", location.getSide())
                .add("locationType", lType).toString();
    }
}
