/*
 * Delivers maintenance request telegrams to the aisle registered under the message's aisle number,
 * and serializes outgoing maintenance requests with the same modem. Matching bytes must carry the
 * modem's version, type, subtype and topic. process then decodes them, finds the aisle and calls
 * onMaintenanceRequest, returning true only when all three steps succeed.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.aisle.IAisleMessageReceiver;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.MaintenanceRequestMessage;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaintenanceRequestMessageProcessor implements IAisleMessageProcessor {
	private static final Logger LOG = LoggerFactory.getLogger(MaintenanceRequestMessageProcessor.class);
	private final IAisleLifterMessageModem modem;

	public MaintenanceRequestMessageProcessor(IAisleLifterMessageModem modem) {
		this.modem = modem;
	}

	@Override
	public boolean matches(byte[] data) {
		return ProcessorUtilities.matchesWithTopic(data, modem);
	}

	@Override
	public boolean matches(IMessage current) {
		return current instanceof MaintenanceRequestMessage;
	}

	@Override
	public boolean process(byte[] data, Map<Integer, IAisleMessageReceiver> aisleById, Metadata metadata) {
		MaintenanceRequestMessage message = getMessage(data);
		if (message == null) {
			return false;
		}

		// The aisle number is boxed to Integer for the lookup; an unknown aisle logs a warning and
		// yields false.
		IAisleMessageReceiver destAisle = aisleById.get(message.getAisleId());
		if (destAisle == null) {
			LOG.warn("received message {}, but that aisle is not registered in this processor", message);
			return false;
		}

		destAisle.onMaintenanceRequest(message, metadata);
		return true;
	}

	@Override
	public byte[] process(IMessage current) {
		return modem.serialize(current);
	}

	@Override
	public MaintenanceRequestMessage getMessage(byte[] data) {
		IMessage returnMessage = modem.deserialize(data);
		// Null or any other decoded type is logged with the raw bytes and mapped to null, which
		// process reports as false.
		if (!(returnMessage instanceof MaintenanceRequestMessage)) {
			LOG.error("There was a problem with deserializing of bytes {}", data);
			return null;
		}
		return (MaintenanceRequestMessage) returnMessage;
	}

}
