/*
 * Keeps the V4 layout but writes header version 5. For PUT orders flagged with variable depth, it
 * sends ShuttleOrder.VARIABLE_DEPTH_VALUE in place of the depth.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.shuttle.OrderType;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleOrder;

import java.util.Objects;

public class TransportMessageV5Modem extends TransportMessageV4Modem{


    @Override
    protected int getDepthOfShuttleOrder(ShuttleOrder shuttleOrder) {
        // A null or false flag, or any non-PUT type, keeps the real depth. Objects.equals
        // tolerates a null order type.
        if (shuttleOrder.getVariableDepth() == null || !shuttleOrder.getVariableDepth() || !Objects.equals(shuttleOrder.getOrderType(), OrderType.PUT)) {
            return shuttleOrder.getDepth();
        } else {
            return ShuttleOrder.VARIABLE_DEPTH_VALUE;
        }
    }

    @Override
    protected int getShuttleVersion() {
        return 5;
    }

}
