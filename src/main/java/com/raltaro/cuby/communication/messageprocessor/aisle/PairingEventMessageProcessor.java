/*
 * Delivers pairing event telegrams to the aisle registered under the message's aisle number, and
 * serializes outgoing pairing events with the same modem. Bytes match only when version, type,
 * subtype and topic equal the modem's. process decodes them, looks up the aisle and calls
 * onPairingEvent, returning false at the first step that fails.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.aisle.IAisleMessageReceiver;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.PairingEventMessage;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PairingEventMessageProcessor implements IAisleMessageProcessor {
	private static final Logger LOG = LoggerFactory.getLogger(PairingEventMessageProcessor.class);
	private final IAisleLifterMessageModem modem;

	public PairingEventMessageProcessor(IAisleLifterMessageModem modem) {
		this.modem = modem;
	}

	@Override
	public boolean matches(byte[] data) {
		return ProcessorUtilities.matchesWithTopic(data, modem);
	}

	@Override
	public boolean matches(IMessage current) {
		return current instanceof PairingEventMessage;
	}

	@Override
	public boolean process(byte[] data, Map<Integer, IAisleMessageReceiver> aisleById, Metadata metadata) {
		PairingEventMessage message = getMessage(data);
		if (message == null) {
			return false;
		}

		// The aisle number is boxed for the map lookup; an unregistered aisle logs a warning and
		// yields false.
		IAisleMessageReceiver destAisle = aisleById.get(message.getAisleId());
		if (destAisle == null) {
			LOG.warn("received message {}, but that aisle is not registered in this processor", message);
			return false;
		}

		// The decoded message and the caller's metadata go to the receiver unchanged.
		destAisle.onPairingEvent(message, metadata);
		return true;
	}

	@Override
	public byte[] process(IMessage current) {
		return modem.serialize(current);
	}

	@Override
	public PairingEventMessage getMessage(byte[] data) {
		IMessage returnMessage = modem.deserialize(data);
		// Null or a different decoded type is logged with the raw bytes and becomes null.
		if (!(returnMessage instanceof PairingEventMessage)) {
			LOG.error("There was a problem with deserializing of bytes {}", data);
			return null;
		}
		return (PairingEventMessage) returnMessage;
	}

}
