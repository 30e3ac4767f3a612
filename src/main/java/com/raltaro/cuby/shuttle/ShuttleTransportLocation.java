/*
 * Places a shuttle within an aisle by x position, side and depth. It provides value equality, an
 * alternative equality that ignores depth, and a natural ordering by x, then side, then depth.
 */
package com.raltaro.cuby.shuttle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.CubyLocation;
import com.raltaro.cuby.Side;

public class ShuttleTransportLocation implements CubyLocation, Comparable<ShuttleTransportLocation> {

    private static final long serialVersionUID = -8342480524867858811L;

    private final int x;
    private final Side side;
    private final int depth;

    /**
     * The no-argument form yields x 0, depth 0 and a null side; hashCode tolerates the null side.
     */
    public ShuttleTransportLocation() {
        this.x = 0;
        this.side = null;
        this.depth = 0;
    }

    public ShuttleTransportLocation(int x, Side side, int depth) {
        this.x = x;
        this.side = side;
        this.depth = depth;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + depth;
        result = prime * result + ((side == null) ? 0 : side.hashCode());
        result = prime * result + x;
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
        ShuttleTransportLocation other = (ShuttleTransportLocation) obj;
        if (depth != other.depth)
            return false;
        // Sides are compared with ==, and a null side matches only another null side.
        if (side != other.side)
            return false;
        return x == other.x;
    }

    /**
     * Null-safe comparison on x and side only. Example: (4, ONE, 1) and (4, ONE, 3) are equal here
     * but not under equals; two nulls count as equal and one null as unequal.
     */
    public static boolean equalsIgnoreDepth(ShuttleTransportLocation location1, ShuttleTransportLocation location2) {
        if (location1 == null && location2 == null) {
            return true;
        }
        if (location1 == null || location2 == null) {
            return false;
        }
        if (location1.getX() != location2.getX()) {
            return false;
        }
        return location1.getSide() == location2.getSide();
    }

    public int getX() {
        return x;
    }

    public Side getSide() {
        return side;
    }

    public int getDepth() {
        return depth;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("x", this.x).add("side", this.side).add("depth", this.depth)
                .toString();
    }

    /**
     * Orders by x first, then puts Side.ONE before any other side, then orders by depth. Example:
     * (3, ONE, 2) sorts before (3, TWO, 1), which sorts before (4, ONE, 1).
     */
    @Override
    public int compareTo(ShuttleTransportLocation o) {
        if (this.x != o.getX()) {
            return Integer.compare(this.x, o.getX());
        }

        if (this.side != o.getSide()) {
            if (this.side == Side.ONE) {
                return -1;
            }
            return 1;
        }

        return Integer.compare(this.depth, o.getDepth());
    }
}
