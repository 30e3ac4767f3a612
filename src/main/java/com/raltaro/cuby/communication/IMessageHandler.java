/*
 * Converts raw inbound bytes to handled messages, and messages to bytes.
 */
package com.raltaro.cuby.communication;

import com.raltaro.cuby.communication.messages.IMessage;

public interface IMessageHandler {

    boolean handle(byte[] bytes, Metadata metadata);

    byte[] handle(IMessage message);
}
