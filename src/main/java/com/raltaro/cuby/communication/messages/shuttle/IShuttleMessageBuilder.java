package com.raltaro.cuby.communication.messages.shuttle;

import com.raltaro.cuby.communication.messages.IMessage;

/**
 * Interface for a shuttle message builder.
 *
 */
public interface IShuttleMessageBuilder
{

    /**
     * Builds the message.
     *
     * @return the message
     */
    IMessage build();

}
