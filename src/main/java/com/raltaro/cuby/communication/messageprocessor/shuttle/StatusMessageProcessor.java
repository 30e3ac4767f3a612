/*
 * Decodes status telegrams from a shuttle and encodes StatusMessage objects. It uses a separate
 * modem class for each of protocol versions 1 to 5, picked by the version given at construction.
 * Matching uses MessageProcessor's exact size and type rule. A decoded status is handed to the
 * handler with its metadata and returned to the dispatcher. This processor is first in
 * ShuttleMessageProcessor's list, so it gets the first try at every telegram.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusMessageV1Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusMessageV2Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusMessageV3Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusMessageV4Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusMessageV5Modem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.StatusMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

/**
 * A Concrete Message processor for StatusMessages
 *
 */
public class StatusMessageProcessor extends MessageProcessor {

	public StatusMessageProcessor(final int shuttleVersion) {
		super(shuttleVersion);

		// Every version has its own modem class, so sizes and types may differ per version.
		modemList.put(SHUTTLE_VERSION_1, new StatusMessageV1Modem());
		modemList.put(SHUTTLE_VERSION_2, new StatusMessageV2Modem());
		modemList.put(SHUTTLE_VERSION_3, new StatusMessageV3Modem());
		modemList.put(SHUTTLE_VERSION_4, new StatusMessageV4Modem());
		modemList.put(SHUTTLE_VERSION_5, new StatusMessageV5Modem());
	}

	@Override
	public boolean matches(final IMessage current) {
		return current instanceof StatusMessage;
	}

	@Override
	public IMessage process(final byte[] data, final IShuttleMessageHandler handler,
			final Metadata metadata) {
		// A null return from a failed match lets the dispatcher offer the bytes to the next
		// processor.
		if (!matches(data)) {
			return null;
		}
		LOG.trace("StatusMessageProcessor matches.");
		final StatusMessage msg = getMessage(data);
		// A null handler skips dispatch, and a null message from a failed decode is neither
		// dispatched nor treated as handled.
		if (handler != null && msg != null) {
			handler.handleStatusMessage(msg, metadata);
		}
		return msg;
	}

	/**
	 * converts received byte[] data into a StatusMessage
	 *
	 * @param data
	 *            byte[] containing the message bytes
	 * @return StatusMessage containing the decoded information
	 */
	@Override
	protected StatusMessage getMessage(final byte[] data) {
		StatusMessage returnMessage = null;
		final IShuttleMessageModem modem = getModem();
		final IMessage msg = modem.deserialize(data);

		// Any other modem result, including null, is logged with the bytes and turned into a null
		// result.
		if (msg instanceof StatusMessage) {
			returnMessage = (StatusMessage) msg;
		} else {
			LOG.error("There was a problem with deserializing of bytes {}", data);
		}

		return returnMessage;
	}
}
