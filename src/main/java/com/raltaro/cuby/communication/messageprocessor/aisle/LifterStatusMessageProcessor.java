/*
 * Routes incoming lifter status telegrams to the lifter registered under the message's aisle and
 * lifter numbers, and serializes outgoing status messages with the same modem. Incoming bytes must
 * match the modem's version, type, subtype and topic. Decoding, lookup and delivery all happen in
 * process, which returns false if any step fails.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterStatusMessage;
import com.raltaro.cuby.lifter.ILifterMessageReceiver;
import com.raltaro.cuby.lifter.LifterAddress;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LifterStatusMessageProcessor implements ILifterMessageProcessor {
	private static final Logger LOG = LoggerFactory.getLogger(LifterStatusMessageProcessor.class);
	private final IAisleLifterMessageModem modem;

	public LifterStatusMessageProcessor(IAisleLifterMessageModem modem) {
		this.modem = modem;
	}

	@Override
	public boolean matches(byte[] data) {
		// Unlike the order processor, this class has no protocol switch and always checks the
		// topic.
		return ProcessorUtilities.matchesWithTopic(data, modem);
	}

	@Override
	public boolean matches(IMessage current) {
		return current instanceof LifterStatusMessage;
	}

	@Override
	public boolean process(byte[] data, Map<LifterAddress, ILifterMessageReceiver> liftersById, Metadata metadata) {
		LifterStatusMessage message = getMessage(data);
		if (message == null) {
			return false;
		}

		// A missing lifter is warned about twice, once in getLifter and once here.
		ILifterMessageReceiver affectedLifter = getLifter(message.getAisleId(), message.getLifterId(), liftersById);
		if (affectedLifter == null) {
			LOG.warn("received message {}, but that lifter is not registered in this processor", message);
			return false;
		}

		// The whole decoded message is handed over, together with the caller's metadata.
		affectedLifter.onStatusMessage(message, metadata);
		return true;
	}

	@Override
	public byte[] process(IMessage current) {
		return modem.serialize(current);
	}

	@Override
	public LifterStatusMessage getMessage(byte[] data) {
		IMessage returnMessage = modem.deserialize(data);
		// A null or foreign decoded type is logged with the raw bytes and becomes null.
		if (!(returnMessage instanceof LifterStatusMessage)) {
			LOG.error("There was a problem with deserializing of bytes {}", data);
			return null;
		}
		return (LifterStatusMessage) returnMessage;
	}

	private ILifterMessageReceiver getLifter(int aisleNo, int lifterNo,
			Map<LifterAddress, ILifterMessageReceiver> liftersById) {
		// Lookup with a newly built key relies on LifterAddress equality by value.
		LifterAddress lifterId = new LifterAddress(aisleNo, lifterNo);
		ILifterMessageReceiver affectedLifter = liftersById.get(lifterId);
		if (affectedLifter == null) {
			LOG.warn("Given lifter id {} is not registered in this processor.", lifterId);
			return null;
		}
		return affectedLifter;
	}

}
