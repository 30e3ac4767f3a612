/*
 * An immutable value holding a shuttle's calibration result: the maximum X position of each side
 * and the list of calibrated locations, all exposed as public final fields. Equality and hash code
 * compare all three values, and the list is compared by its elements in order.
 */
package com.raltaro.cuby.shuttle;

import com.google.common.collect.ImmutableList;

import java.util.Objects;

/**
 * The calibration result of a shuttle: the maximum X position of each side and the calibrated locations.
 */
public class CalibrationResultSet {

    public final int maxXSide1;
    public final int maxXSide2;
    public final ImmutableList<ShuttleCalibrationResult> resultList;

    public CalibrationResultSet(int maxXSide1, int maxXSide2, ImmutableList<ShuttleCalibrationResult> resultList) {
        this.maxXSide1 = maxXSide1;
        this.maxXSide2 = maxXSide2;
        this.resultList = resultList;
    }

    @Override
    public int hashCode() {
        return Objects.hash(maxXSide1, maxXSide2, resultList);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        CalibrationResultSet other = (CalibrationResultSet) obj;
        // Objects.equals also lets two sets that both have a null list compare equal.
        return maxXSide1 == other.maxXSide1 && maxXSide2 == other.maxXSide2 && Objects.equals(resultList, other.resultList);
    }
}
