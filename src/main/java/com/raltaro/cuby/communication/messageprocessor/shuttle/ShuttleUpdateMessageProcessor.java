/*
 * Decodes shuttle update telegrams and encodes ShuttleUpdateMessage objects for protocol versions
 * 1 to 5. The modem for the version given at construction is used. Matching uses
 * MessageProcessor's exact size and type rule. A decoded update goes to the handler's update
 * callback with its metadata and is then returned, so the dispatcher stops searching.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleUpdateMessageV1Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleUpdateMessageV2V3Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleUpdateMessageV4Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleUpdateMessageV5Modem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleUpdateMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

public class ShuttleUpdateMessageProcessor extends MessageProcessor {

	public ShuttleUpdateMessageProcessor(final int shuttleVersion) {
		super(shuttleVersion);

		// All five versions are registered. Versions 2 and 3 share one modem class that is told
		// its version.
		modemList.put(SHUTTLE_VERSION_1,
				new ShuttleUpdateMessageV1Modem());
		modemList.put(SHUTTLE_VERSION_2,
				new ShuttleUpdateMessageV2V3Modem(SHUTTLE_VERSION_2));
		modemList.put(SHUTTLE_VERSION_3,
				new ShuttleUpdateMessageV2V3Modem(SHUTTLE_VERSION_3));
		modemList.put(SHUTTLE_VERSION_4, new ShuttleUpdateMessageV4Modem());
		modemList.put(SHUTTLE_VERSION_5, new ShuttleUpdateMessageV5Modem());
	}

	@Override
	public boolean matches(final IMessage current) {
		return current instanceof ShuttleUpdateMessage;
	}

	@Override
	public IMessage process(final byte[] data, final IShuttleMessageHandler handler,
			final Metadata metadata) {
		// The bytes must be exactly the modem's size and carry its type; otherwise null lets the
		// dispatcher try the next processor.
		if (!matches(data)) {
			return null;
		}
		LOG.trace("ShuttleUpdateMessageProcessor matches.");
		final ShuttleUpdateMessage msg = getMessage(data);
		// Without a handler the update is still decoded and returned. A failed decode returns null
		// and is not dispatched.
		if (handler != null && msg != null) {
			handler.handleUpdateMessage(msg, metadata);
		}
		return msg;
	}

	/**
	 * converts received byte[] data into a ShuttleUpdateMessage
	 *
	 * @param data
	 *            byte[] containing the message bytes
	 * @return ShuttleUpdateMessage containing the decoded information
	 */
	@Override
	protected ShuttleUpdateMessage getMessage(final byte[] data) {
		ShuttleUpdateMessage returnMessage = null;
		final IShuttleMessageModem modem = getModem();
		final IMessage msg = modem.deserialize(data);

		// Any other modem result, including null, is logged with the raw bytes and becomes null.
		if (msg instanceof ShuttleUpdateMessage) {
			returnMessage = (ShuttleUpdateMessage) msg;
		} else {
			LOG.error("There was a problem with deserializing of bytes {}", data);
		}

		return returnMessage;
	}
}
