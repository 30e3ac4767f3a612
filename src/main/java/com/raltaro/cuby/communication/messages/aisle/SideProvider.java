package com.raltaro.cuby.communication.messages.aisle;

import com.raltaro.cuby.Side;

/**
 * Something that is placed on a side of the lifter, e.g. a TU order, by which the orders of an LHD are sorted.
 */
public interface SideProvider {

    /**
     * Implementations such as TuAckOrder take the side from their TU order.
     */
    Side getSide();
}
