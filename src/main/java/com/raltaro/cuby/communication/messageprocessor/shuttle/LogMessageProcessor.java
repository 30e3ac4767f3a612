/*
 * Decodes shuttle log telegrams and encodes ShuttleLogMessage objects for protocol versions 1 to
 * 5. The modem for the version given at construction is used. It replaces the base byte check with
 * a minimum-length rule, so log telegrams longer than the modem's size are still accepted. A
 * decoded message is forwarded to the handler's log callback together with its metadata, then
 * returned to the dispatcher.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleLogMessageV1Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleLogMessageV2V3Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleLogMessageV4Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleLogMessageV5Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleMessageModemUtilities;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleLogMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

public class LogMessageProcessor extends MessageProcessor {

	public LogMessageProcessor(final int shuttleVersion) {
		super(shuttleVersion);

		// All five versions are registered. Versions 2 and 3 share one modem class that is given
		// its version.
		modemList.put(SHUTTLE_VERSION_1,
				new ShuttleLogMessageV1Modem());
		modemList.put(SHUTTLE_VERSION_2,
				new ShuttleLogMessageV2V3Modem(SHUTTLE_VERSION_2));
		modemList.put(SHUTTLE_VERSION_3,
				new ShuttleLogMessageV2V3Modem(SHUTTLE_VERSION_3));
		modemList.put(SHUTTLE_VERSION_4, new ShuttleLogMessageV4Modem());
		modemList.put(SHUTTLE_VERSION_5, new ShuttleLogMessageV5Modem());
	}

	/**
	 * The base check demands exact length, but this one treats modem.getSize() as a minimum. With
	 * a size of 20, telegrams of 20 or 35 bytes pass and one of 19 fails. Type is compared only
	 * after length.
	 */
	@Override
	public boolean matches(final byte[] data) {
		// The type is read with the processor's protocol version before the modem or data are
		// checked.
		final int messageType = ShuttleMessageModemUtilities.getMessageType(
				data, protocolVersion);

		final IShuttleMessageModem modem = getModem();

		// A missing modem for this version, or null data, means no match.
		if ((modem != null) && (data != null)) {
			if (data.length < modem.getSize()) {
				LOG.trace("Message has unexpected message length. Expected minimum is {} but had {}", modem.getSize(), data.length);
				return false;
			}

			if (messageType != modem.getType()) {
				LOG.trace("Message has unexpected type. Expected {} but had {}", modem.getType(), messageType);
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean matches(final IMessage current) {
		return current instanceof ShuttleLogMessage;
	}

	@Override
	public IMessage process(final byte[] data, final IShuttleMessageHandler handler,
			final Metadata metadata) {
		if (!matches(data)) {
			return null;
		}
		LOG.trace("LogMessageProcessor matches.");
		final ShuttleLogMessage msg = getMessage(data);
		// A null handler skips dispatch but still returns the message. A failed decode returns
		// null, so the dispatcher tries the next processor.
		if (handler != null && msg != null) {
			handler.handleLogMessage(msg, metadata);
		}
		return msg;
	}

	/**
	 * converts received byte[] data into a ShuttleLogMessage
	 *
	 * @param data
	 *            byte[] containing the message bytes
	 * @return ShuttleLogMessage containing the decoded information
	 */
	@Override
	protected ShuttleLogMessage getMessage(final byte[] data) {
		ShuttleLogMessage returnMessage = null;
		final IShuttleMessageModem modem = getModem();
		final IMessage msg = modem.deserialize(data);

		// Any other modem result, including null, is logged with the bytes and turned into null.
		if (msg instanceof ShuttleLogMessage) {
			returnMessage = (ShuttleLogMessage) msg;
		} else {
			LOG.error("There was a problem with deserializing of bytes {}", data);
		}

		return returnMessage;
	}
}
