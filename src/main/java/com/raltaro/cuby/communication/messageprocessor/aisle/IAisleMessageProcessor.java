package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.aisle.IAisleMessageReceiver;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messages.IMessage;

import java.util.Map;

/**
 * This is the interface to the lowest layer in the communication architecture. In the IAisleMessageProcessor
 * implementations, a byte array is first turned into a TT Message, and any parts which pertain to the
 * TT communication header is stripped and only a TT Aisle Message remains. This message is then processed
 * and turned into an application layer message, Aisle Notification, Aisle Status or Aisle Status Request.
 *
 *
 */
public interface IAisleMessageProcessor {

    /**
     * Returns true if this message processor will be able to handle the given byte array
     * If this method returns true, this message processor should be allowed to handle the given byte array.
     * @param data              The byte array of the message that has been received from hardware.
     * @return                  True if this message processor will be able to handle the given byte array,
     *                          false if not.
     */
    boolean matches(byte[] data);
    /**
     * Outbound counterpart of matches(byte[]). It decides whether this processor can serialize the
     * given message.
     */
    boolean matches(IMessage current);

    /**
     * Processes the data of this message using the set of given {@link IAisleMessageReceiver}s.
     *
     * @param data      the data of this message.
     * @param aisles    the {@link IAisleMessageReceiver}s that are accepted by this processor.
     * @param metadata meta data related to the transport of the message, for instance the connected server.
     *
     * @return          true if processing was successful and should cut the chain of processing in the
     *                  {@link AisleLifterMessageProcessor}, false if a message cannot be processed.
     */
    boolean process(byte[] data, Map<Integer,IAisleMessageReceiver> aisles, Metadata metadata);
    /**
     * Serializes an outgoing message into the bytes sent to hardware. Only called after
     * matches(IMessage) accepted it.
     */
    byte[] process(IMessage data);

    /**
     * Retrieves the {@link IMessage} that can be received correctly from
     * this {@link IAisleMessageProcessor}.
     *
     * @param data                      the data of this message.
     * @return                          the message as an {@link IMessage} object.
     */
    IMessage getMessage(byte[] data);

}
