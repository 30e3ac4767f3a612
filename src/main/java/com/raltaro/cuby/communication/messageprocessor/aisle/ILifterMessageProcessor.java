package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.TTMessage;
import com.raltaro.cuby.lifter.ILifterMessageReceiver;
import com.raltaro.cuby.lifter.LifterAddress;

import java.util.Map;

/**
 * This is part of the lowest layer in the communication architecture. In the ILifterMessageProcessor
 * implementations, a byte array is first turned into a TT Message, and then a TT Lifter Message before this
 * is matched to one or more Lifter Message Processors, who process it to an application layer message.
 *
 *
 */
public interface ILifterMessageProcessor {

    /**
     * Returns true if this message processor will be able to handle the given byte array
     * If this method returns true, this message processor should be allowed to handle the given byte array.
     * @param data  The byte array of the message that has been received from hardware.
     * @return      True if this message processor will be able to handle the given byte array,
     *              false if not.
     */
    boolean matches(byte[] data);
    /**
     * Outbound counterpart of matches(byte[]). It decides whether this processor can serialize the
     * given message.
     */
    boolean matches(IMessage current);
    
    /**
     * Processes the data of this message using the set of given {@link ILifterMessageReceiver}s.
     *
     * @param data      the data of this message.
     * @param lifters   the {@link ILifterMessageReceiver}s that are accepted by this processor.
     * @param metadata meta data related to the transport of the message, for instance the connected server.
     *
     * @return          true if processing was successful and should cut the chain of processing in the
     *                  {@link AisleLifterMessageProcessor}, false if a message cannot be processed.
     */
    boolean process(byte[] data, Map<LifterAddress, ILifterMessageReceiver> lifters, Metadata metadata);
    /**
     * Serializes an outgoing message into the bytes sent to hardware. Only called after
     * matches(IMessage) accepted it.
     */
    byte[] process(IMessage data);

    /**
     * Retrieves the {@link TTMessage} that can be received correctly from
     * this {@link ILifterMessageProcessor}.
     *
     * @param data                      the data of this message.
     * @return the message as an {@link  com.raltaro.cuby.communication.messages.aisle.TTMessage} object.
     */
    TTMessage getMessage(byte[] data);

}
