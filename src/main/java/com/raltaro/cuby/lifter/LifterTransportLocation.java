/*
 * Immutable location made of an int y and a Side, with value equality on both, usable wherever a
 * CubyLocation is expected.
 */
package com.raltaro.cuby.lifter;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.CubyLocation;
import com.raltaro.cuby.Side;

public class LifterTransportLocation implements CubyLocation {
    private static final long serialVersionUID = -5348013727860572442L;
    private final int y;
    private final Side side;

    /**
     * Leaves side null, so hashCode and equals below must both tolerate a null side.
     */
    @SuppressWarnings("unused")
    private LifterTransportLocation() {
        y = 0;
        side = null;
    }

    public LifterTransportLocation(final int y,
            final Side side) {
        this.y = y;
        this.side = side;
    }

    public int getY() {
        return y;
    }

    public Side getSide() {
        return side;
    }

    /**
     * A null side counts as 0: for y 5 and a null side, 31*1+0 = 31, then 31*31+5 = 966.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (side == null ? 0 : side.hashCode());
        result = prime * result + y;
        return result;
    }

    /**
     * Sides are compared by identity with !=, and the getClass check means a subclass instance
     * never equals an instance of this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LifterTransportLocation other = (LifterTransportLocation) obj;
        if (side != other.side)
            return false;
        if (y != other.y)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("y", y).add("side", side).toString();
    }
}
