/*
 * Serializes and decodes aisle shuttle status telegrams for one modem, matching incoming bytes on
 * version, type, subtype and topic. Passing raw bytes to process throws
 * UnsupportedOperationException, so no aisle receiver is called from here.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.aisle.IAisleMessageReceiver;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleShuttleStatusMessage;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShuttleStatusProcessor implements IAisleMessageProcessor {
	private static final Logger LOG = LoggerFactory.getLogger(ShuttleStatusProcessor.class);
	private final IAisleLifterMessageModem modem;

	public ShuttleStatusProcessor(IAisleLifterMessageModem modem) {
		this.modem = modem;
	}

	@Override
	public boolean matches(byte[] data) {
		return ProcessorUtilities.matchesWithTopic(data, modem);
	}

	@Override
	public boolean matches(IMessage current) {
		return current instanceof AisleShuttleStatusMessage;
	}

	@Override
	public boolean process(byte[] data, Map<Integer, IAisleMessageReceiver> aisleById, Metadata metadata) {
		// This throws even for bytes that matches(byte[]) accepted, so a dispatcher must not route
		// such telegrams here.
		throw new UnsupportedOperationException();
	}

	@Override
	public byte[] process(IMessage current) {
		return modem.serialize(current);
	}

	@Override
	public AisleShuttleStatusMessage getMessage(byte[] data) {
		IMessage returnMessage = modem.deserialize(data);
		// Null or any other decoded type is logged with the raw bytes and mapped to null.
		if (!(returnMessage instanceof AisleShuttleStatusMessage)) {
			LOG.error("There was a problem with deserializing of bytes {}", data);
			return null;
		}
		return (AisleShuttleStatusMessage) returnMessage;
	}
}
