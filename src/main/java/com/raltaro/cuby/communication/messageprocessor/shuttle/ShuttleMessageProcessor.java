/*
 * Routes shuttle traffic between raw bytes and message objects. It does this with one processor
 * per telegram kind, all built for the same protocol version. Incoming bytes are offered to each
 * processor in list order until one returns a decoded message; that processor has already passed
 * the message to the shared handler. Outgoing messages go to the first processor whose type check
 * accepts them, and its encoded bytes are returned.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.IMessageHandler;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Message Processor for Shuttle Messages. It determines the appropriate concrete MessageProcessor for the message.
 *
 */
public class ShuttleMessageProcessor implements IMessageHandler {

	private static final Logger LOG = LoggerFactory.getLogger(ShuttleMessageProcessor.class);

	private final IShuttleMessageHandler handler;
	/**
	 * Fixed-size list whose order decides which processor gets the first try when more than one
	 * could accept the same bytes.
	 */
	private final Collection<MessageProcessor> messageProcessorList;

	/**
	 * constructor for the class
	 *
	 * @param handler
	 *            the handler that receives the decoded messages
	 * @param shuttleVersion
	 *            the Shuttle protocol version to be handled
	 */
	public ShuttleMessageProcessor(IShuttleMessageHandler handler, int shuttleVersion) {
		this.handler = handler;
		messageProcessorList = Arrays.asList(
				new StatusMessageProcessor(shuttleVersion),
				new TransportMessageProcessor(shuttleVersion),
				new LogMessageProcessor(shuttleVersion),
				new ShuttleUpdateMessageProcessor(shuttleVersion),
				new StatusRequestMessageProcessor(shuttleVersion),
				new CalibrationResultRequestMessageProcessor(shuttleVersion),
				new CalibrationResultMessageProcessor(shuttleVersion),
				new HealthStateRequestMessageProcessor(shuttleVersion),
				new HealthStateResponseMessageProcessor(shuttleVersion));
	}

	@Override
	public boolean handle(final byte[] data, final Metadata metadata) {
		IMessage msg;
		for (final IShuttleMessageProcessor messageProcessor : messageProcessorList) {
			// process both decodes and dispatches to the handler, so at most one processor acts on
			// a telegram. A null result, from no match or a failed decode, leaves the bytes for
			// the next processor.
			if ((msg = messageProcessor.process(data, handler, metadata)) != null) {
				LOG.trace("received from hardware: " + msg);
				return true;
			}
		}
		// Reached when no processor produced a message; false tells the caller the bytes were not
		// handled.
		LOG.warn("received message without an appropriate message handler, data {}", data);
		return false;
	}

	@Override
	public byte[] handle(final IMessage current) {
		for (final IShuttleMessageProcessor messageProcessor : messageProcessorList) {
			// The first processor whose type matches is final. Its result is returned even when
			// null, and later processors are not tried.
			if (!messageProcessor.matches(current)) {
				continue;
			}
			LOG.trace("preparing to sent to hardware: " + current.toString());
			return messageProcessor.process(current);
		}
		LOG.warn("trying to send message without an appropriate message handler, current {}", current);
		return null;
	}
}
