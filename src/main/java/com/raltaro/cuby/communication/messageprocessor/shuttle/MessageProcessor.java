/*
 * Base for the per-telegram processors. It holds a map from protocol version to modem, and the
 * version it uses is fixed at construction. Subclass constructors fill the map. getModem picks the
 * entry for the fixed version, and both the byte check and encoding go through it. The default
 * byte check needs an exact size and type match. Encoding needs only a type match. Subclasses
 * supply matches(IMessage), the decode in getMessage and the incoming process step.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleMessageModemUtilities;
import com.raltaro.cuby.communication.messages.IMessage;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MessageProcessor implements IShuttleMessageProcessor {

	protected static final Logger LOG = LoggerFactory
			.getLogger(MessageProcessor.class);
	/**
	 * Keyed by protocol version number and filled by subclass constructors; read only through
	 * getModem.
	 */
	protected final Map<Integer, IShuttleMessageModem> modemList =
			new HashMap<Integer, IShuttleMessageModem>();

	public static final int SHUTTLE_VERSION_1 = 1;
	public static final int SHUTTLE_VERSION_2 = 2;
	public static final int SHUTTLE_VERSION_3 = 3;
	public static final int SHUTTLE_VERSION_4 = 4;
	public static final int SHUTTLE_VERSION_5 = 5;

	/**
	 * Chosen once per instance, so each processor speaks one protocol version for its whole life.
	 */
	protected final int protocolVersion;

	public MessageProcessor(final int shuttleVersion) {
		protocolVersion = shuttleVersion;
	}

	@Override
	public boolean matches(final byte[] data) {
		final int messageType = ShuttleMessageModemUtilities.getMessageType(
				data, protocolVersion);

		final IShuttleMessageModem modem = getModem();

		// A missing modem for the configured version, or null data, means no match.
		if ((modem != null) && (data != null)) {
			// Length must equal the modem's size exactly. With a size of 16, a 15- or 17-byte
			// telegram is rejected before its type is looked at.
			if (data.length != modem.getSize()) {
				LOG.trace(
						"Message has unexpected message length. Expected is {} but had {}",
						modem.getSize(), data.length);
				return false;
			}

			if (messageType != modem.getType()) {
				LOG.trace("Message has unexpected type. Expected is {} but had {}", modem.getType(), messageType);
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public byte[] process(final IMessage current) {
		// Only the message type is checked here. The bytes come from the modem registered for
		// protocolVersion.
		if (!matches(current)) {
			return null;
		}
		final IShuttleMessageModem modem = getModem();
		return modem.serialize(current);
	}

	protected IShuttleMessageModem getModem() {
		// Returns null, with a debug log, when no modem is registered for the configured version.
		// An example is version 1 in the health state processors.
		final IShuttleMessageModem modem = modemList.get(protocolVersion);
		if (modem == null) {
			LOG.debug("There is no modem for version {}", protocolVersion);
			return null;
		}
		return modem;
	}

	protected abstract IMessage getMessage(final byte[] data);

	/**
	 * Returns the highest Shuttle protocol version number that this class is able to handle
	 *
	 * @return the highest protocol version number handled, as an int value
	 */
	public static int getHighestSupportedShuttleVersion() {
		// Obviously change this whenever a new version is supported
		return SHUTTLE_VERSION_5;
	}
}
