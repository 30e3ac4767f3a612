/*
 * Decodes calibration result telegrams from a shuttle and encodes outgoing
 * CalibrationResultMessage objects, using the codec registered for the protocol version given at
 * construction. The constructor fills the inherited modem map. The inherited byte check gates
 * process, and getMessage turns the bytes into a message through the modem for that version. A
 * decoded message goes to the handler with its metadata and is then returned to the dispatcher.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.CalibrationResultMessageV2V3Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.CalibrationResultMessageV4Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.CalibrationResultMessageV5Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.CalibrationResultMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

public class CalibrationResultMessageProcessor extends VariableLengthMessageProcessor {

	public CalibrationResultMessageProcessor(final int shuttleVersion) {
		super(shuttleVersion);

		// Versions 2 and 3 share one modem class that is told its version. Version 1 has no entry,
		// so under that version getModem yields null for this processor.
		modemList.put(SHUTTLE_VERSION_2,
				new CalibrationResultMessageV2V3Modem(SHUTTLE_VERSION_2));
		modemList.put(SHUTTLE_VERSION_3,
				new CalibrationResultMessageV2V3Modem(SHUTTLE_VERSION_3));
		modemList.put(SHUTTLE_VERSION_4,
				new CalibrationResultMessageV4Modem());
		modemList.put(SHUTTLE_VERSION_5, new CalibrationResultMessageV5Modem());
	}

	@Override
	public boolean matches(final IMessage current) {
		return current instanceof CalibrationResultMessage;
	}

	@Override
	public IMessage process(final byte[] data,
			final IShuttleMessageHandler handler, final Metadata metadata) {
		// A null return tells ShuttleMessageProcessor to offer the same bytes to the next
		// processor in its list.
		if (!matches(data)) {
			return null;
		}
		LOG.trace("CalibrationResultMessageProcessor matches.");
		final CalibrationResultMessage msg = getMessage(data);
		// With a null handler the message is still decoded and returned, just not dispatched. A
		// failed decode returns null, so the dispatcher keeps looking.
		if (handler != null && msg != null) {
			handler.handleCalibrationResultMessage(msg, metadata);
		}
		return msg;
	}

	/**
	 * converts received byte[] data into a CalibrationResultMessage
	 *
	 * @param data
	 *            byte[] containing the message bytes
	 * @return CalibrationResultMessage containing the decoded information
	 */
	@Override
	protected CalibrationResultMessage getMessage(final byte[] data) {
		CalibrationResultMessage returnMessage = null;
		final IShuttleMessageModem modem = getModem();
		final IMessage msg = modem.deserialize(data);

		// Any other modem result, including null, is logged with the raw bytes and becomes a null
		// result.
		if (msg instanceof CalibrationResultMessage) {
			returnMessage = (CalibrationResultMessage) msg;
		} else {
			LOG.error("There was a problem with deserializing of bytes {}", data);
		}

		return returnMessage;
	}
}
