/*
 * Decodes health state response telegrams and encodes HealthStateResponseMessage objects, for
 * protocol versions 3 to 5 only. It uses the inherited byte check and the modem registered for the
 * configured version. A successfully decoded response is passed to the handler and returned. A
 * null result sends the dispatcher on to its next processor.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.TelegramLogger;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.HealthStateResponseMessageV3Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.HealthStateResponseMessageV4Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.HealthStateResponseMessageV5Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.HealthStateResponseMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

public class HealthStateResponseMessageProcessor extends VariableLengthMessageProcessor {

	private static final TelegramLogger telegramLogger = TelegramLogger.getTelegramLogger();

	/**
	 * constructor for the class
	 *
	 * @param shuttleVersion
	 *            the selected version of the protocol
	 */
	public HealthStateResponseMessageProcessor(final int shuttleVersion) {
		super(shuttleVersion);

		// No modem is registered for versions 1 and 2, so under those versions getModem returns
		// null.
		modemList.put(SHUTTLE_VERSION_3, new HealthStateResponseMessageV3Modem());
		modemList.put(SHUTTLE_VERSION_4, new HealthStateResponseMessageV4Modem());
		modemList.put(SHUTTLE_VERSION_5, new HealthStateResponseMessageV5Modem());
	}

	@Override
	public boolean matches(final IMessage current) {
		return current instanceof HealthStateResponseMessage;
	}

	@Override
	public IMessage process(final byte[] data, final IShuttleMessageHandler handler,
			final Metadata metadata) {
		// Returning null here means "not mine", and ShuttleMessageProcessor moves on to the next
		// processor.
		if (!matches(data)) {
			return null;
		}
		LOG.trace("HealthStateResponseMessageProcessor matches.");
		final HealthStateResponseMessage msg = getMessage(data);
		// The handler receives only the message. The metadata is not passed on, unlike the status,
		// log, update and calibration result processors.
		if (handler != null && msg != null) {
			handler.handleHealthStateResponse(msg);
		}
		return msg;
	}

	/**
	 * converts received byte[] data into a HealthStateResponseMessage
	 *
	 * @param data
	 *            byte[] containing the message bytes
	 * @return HealthStateResponseMessage containing the decoded information
	 */
	@Override
	protected HealthStateResponseMessage getMessage(final byte[] data) {
		HealthStateResponseMessage returnMessage = null;
		final IShuttleMessageModem modem = getModem();
		final IMessage msg = modem.deserialize(data);

		// A modem result of any other type, or null, is logged with the raw bytes and becomes
		// null.
		if (msg instanceof HealthStateResponseMessage) {
			returnMessage = (HealthStateResponseMessage) msg;
		} else {
			LOG.error("There was a problem with deserializing of bytes {}", data);
		}

		return returnMessage;
	}
}
