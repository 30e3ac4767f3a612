/*
 * Decodes calibration result request telegrams and encodes CalibrationResultRequestMessage objects
 * with the modem registered for the configured protocol version. Unlike the processors that
 * forward to an IShuttleMessageHandler, process ignores both the handler and the metadata. Instead
 * it records each received request in the telegram log, keyed by the shuttle's aisle and level,
 * before returning it. Matching comes from MessageProcessor, so the bytes must be exactly the
 * modem's size and carry its type.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.TelegramDevice;
import com.raltaro.cuby.communication.TelegramLogger;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.CalibrationResultRequestMessageV2V3Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.CalibrationResultRequestMessageV4Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.CalibrationResultRequestMessageV5Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.CalibrationResultRequestMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

/**
 * A Concrete Message processor for CalibrationResultRequestMessages
 *
 */
public class CalibrationResultRequestMessageProcessor extends
		MessageProcessor {

	/**
	 * One shared telegram log, taken from TelegramLogger's static accessor and used for every
	 * received request.
	 */
	private static final TelegramLogger telegramLogger = TelegramLogger.getTelegramLogger();

	public CalibrationResultRequestMessageProcessor(final int shuttleVersion) {
		super(shuttleVersion);

		// Versions 2 and 3 reuse one modem class that is given its version. Version 1 has no entry
		// here, so getModem returns null under it.
		modemList.put(SHUTTLE_VERSION_2, new CalibrationResultRequestMessageV2V3Modem(SHUTTLE_VERSION_2));
		modemList.put(SHUTTLE_VERSION_3, new CalibrationResultRequestMessageV2V3Modem(SHUTTLE_VERSION_3));
		modemList.put(SHUTTLE_VERSION_4, new CalibrationResultRequestMessageV4Modem());
		modemList.put(SHUTTLE_VERSION_5, new CalibrationResultRequestMessageV5Modem());
	}

	@Override
	public boolean matches(final IMessage current) {
		return current instanceof CalibrationResultRequestMessage;
	}

	@Override
	public IMessage process(final byte[] data, final IShuttleMessageHandler handler,
			final Metadata metadata) {
		// The inherited check needs non-null data of exactly modem.getSize() bytes and the modem's
		// type. A null return lets the dispatcher try the next processor.
		if (!matches(data)) {
			return null;
		}
		LOG.trace("CalibrationResultRequestMessageProcessor matches.");
		final CalibrationResultRequestMessage msg = getMessage(data);
		// The log entry is built from the decoded message's aisle id, level id, simple class name
		// and its own telegram text.
		telegramLogger.logReceivedMsg(TelegramDevice.SHUTTLE, telegramLogger.formatShuttleAddressWithoutMAC(msg.getAisleId(), msg.getLevelId()), msg.getClass().getSimpleName(), msg.toTelegramLog());
		return msg;
	}

	/**
	 * converts received byte[] data into a CalibrationResultRequestMessage
	 *
	 * @param data
	 *            byte[] containing the message bytes
	 * @return CalibrationResultRequestMessage containing the decoded information
	 */
	@Override
	protected CalibrationResultRequestMessage getMessage(final byte[] data) {
		CalibrationResultRequestMessage returnMessage = null;
		final IShuttleMessageModem modem = getModem();
		final IMessage msg = modem.deserialize(data);

		// A modem result of any other type, or null, is logged with the raw bytes and yields null.
		if (msg instanceof CalibrationResultRequestMessage) {
			returnMessage = (CalibrationResultRequestMessage) msg;
		} else {
			LOG.error("There was a problem with deserializing of bytes {}", data);
		}

		return returnMessage;
	}
}
