/*
 * Immutable, serializable value that identifies a lifter by aisle address and lifter number.
 * Equality and hashing both use the two ints, so it can serve as a key in maps and sets.
 */
package com.raltaro.cuby.lifter;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

public final class LifterAddress implements Serializable {
    private static final long serialVersionUID = -3896069965106486625L;
    private final int aisleAddress;
    private final int lifterNo;

    /**
     * Assigns 0 to both fields because final fields need a value in every constructor.
     */
    @SuppressWarnings("unused")
    private LifterAddress() {
        aisleAddress = 0;
        lifterNo = 0;
    }

    public LifterAddress(final int aisleAddress, final int lifterNo) {
        this.aisleAddress = aisleAddress;
        this.lifterNo = lifterNo;
    }

    public int getAisleAddress() {
        return aisleAddress;
    }

    public int getLifterNo() {
        return lifterNo;
    }

    /**
     * Standard 31-based combination; for aisle 2 and lifter 3 it gives 31*1+2 = 33, then 33*31+3 =
     * 1026.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + aisleAddress;
        result = prime * result + lifterNo;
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
        final LifterAddress other = (LifterAddress) obj;
        if (aisleAddress != other.aisleAddress)
            return false;
        if (lifterNo != other.lifterNo)
            return false;
        return true;
    }

    /**
     * Prints as LifterAddress{aisle=2, lifter=3} for the example above.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("aisle", aisleAddress).add("lifter", lifterNo).toString();
    }
}
