/*
 * Callback contract for one lifter. Implementations report the address they serve. They receive
 * status, transport query, order acknowledgement and conveyor status messages, each with its
 * Metadata, plus connect and disconnect events.
 */
package com.raltaro.cuby.lifter;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messages.aisle.InputEventMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterConveyorStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterOrder;
import com.raltaro.cuby.communication.messages.aisle.LifterStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.TuAckOrder;

public interface ILifterMessageReceiver {
    public LifterAddress getAddress();

    /**
     * Will be called on each received status message from lifter
     * 
     * @param statusMessage
     */
    public void onStatusMessage(LifterStatusMessage statusMessage, Metadata metadata);

    public void onTransportQuery(final InputEventMessage transportQueryMessage, Metadata metadata);

    /**
     * The acknowledgement arrives as a LifterOrder parameterized with TuAckOrder, not as a
     * standalone message type.
     */
    public void onOrderAckMessage(final LifterOrder<TuAckOrder> lifterTuAckOrder, Metadata metadata);

    public void onConnect();

    public void onDisconnect();

    public void onConveyorStatus(LifterConveyorStatusMessage lifterConveyorStatusMessage, Metadata metadata);
}
