/*
 * Contract for one telegram kind: the byte[] forms of matches and process recognize and decode
 * incoming telegrams, while the IMessage forms recognize and encode outgoing messages.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

public interface IShuttleMessageProcessor {
	boolean matches(byte[] data);

	byte[] process(IMessage current);

	boolean matches(IMessage current);

	IMessage process(byte[] data, IShuttleMessageHandler handler, Metadata metadata);
}
