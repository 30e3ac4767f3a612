/*
 * Decodes health state request telegrams and encodes HealthStateRequestMessage objects through the
 * modem registered for the configured protocol version. Only protocol versions 3 to 5 are
 * supported. A received request is written to the telegram log under the shuttle's aisle and level
 * and then returned. The handler and metadata passed to process are not used.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.TelegramDevice;
import com.raltaro.cuby.communication.TelegramLogger;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.HealthStateRequestMessageV3Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.HealthStateRequestMessageV4Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.HealthStateRequestMessageV5Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.HealthStateRequestMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

public class HealthStateRequestMessageProcessor extends MessageProcessor {

	/**
	 * Shared telegram log used to record every received health state request.
	 */
	private static final TelegramLogger TELEGRAM_LOGGER = TelegramLogger.getTelegramLogger();

	/**
	 * constructor for the class.
	 * 
	 * @param shuttleVersion
	 *            the Shuttle protocol version to be handled
	 */
	public HealthStateRequestMessageProcessor(final int shuttleVersion) {
		super(shuttleVersion);

		// Only versions 3 to 5 have a modem. For versions 1 and 2 getModem returns null, and the
		// inherited matches(byte[]) rejects every input.
		modemList.put(SHUTTLE_VERSION_3, new HealthStateRequestMessageV3Modem());
		modemList.put(SHUTTLE_VERSION_4, new HealthStateRequestMessageV4Modem());
		modemList.put(SHUTTLE_VERSION_5, new HealthStateRequestMessageV5Modem());
	}

	@Override
	public boolean matches(final IMessage current) {
		return current instanceof HealthStateRequestMessage;
	}

	@Override
	public IMessage process(final byte[] data, final IShuttleMessageHandler handler,
			final Metadata metadata) {
		// The check is MessageProcessor's exact-length rule: if the modem's size were 12, a
		// 13-byte telegram of the right type would still be refused.
		if (!matches(data)) {
			return null;
		}
		LOG.trace("HealthStateRequestMessageProcessor matches.");
		final HealthStateRequestMessage msg = getMessage(data);
		// The log entry reads the decoded message's aisle and level ids, its simple class name and
		// its telegram text.
		TELEGRAM_LOGGER.logReceivedMsg(TelegramDevice.SHUTTLE, TELEGRAM_LOGGER.formatShuttleAddressWithoutMAC(msg.getAisleId(), msg.getLevelId()), msg.getClass().getSimpleName(), msg.toTelegramLog());
		return msg;
	}

	/**
	 * converts received byte[] data into a {@code HealthStateRequestMessage}
	 *
	 * @param data
	 *            byte[] containing the message bytes
	 * @return {@code HealthStateRequestMessage} containing the decoded information
	 */
	@Override
	protected HealthStateRequestMessage getMessage(final byte[] data) {
		HealthStateRequestMessage returnMessage = null;
		final IShuttleMessageModem modem = getModem();
		final IMessage msg = modem.deserialize(data);

		// Any other modem result, including null, is logged with the bytes and returned as null.
		if (msg instanceof HealthStateRequestMessage) {
			returnMessage = (HealthStateRequestMessage) msg;
		} else {
			LOG.error("There was a problem with deserializing of bytes {}", data);
		}

		return returnMessage;
	}
}
