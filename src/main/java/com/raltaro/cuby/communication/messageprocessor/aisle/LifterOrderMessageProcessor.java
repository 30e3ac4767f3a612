/*
 * Handles lifter order telegrams for one modem in both directions. Incoming bytes are matched by
 * header, decoded by the modem, routed to the lifter registered under the message's aisle and
 * lifter numbers, and written to the telegram log. Outgoing messages are serialized by the same
 * modem. The receiver map is passed in on each call rather than held here.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.TelegramDevice;
import com.raltaro.cuby.communication.TelegramLogger;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterOrder;
import com.raltaro.cuby.communication.messages.aisle.LifterOrderMessage;
import com.raltaro.cuby.lifter.ILifterMessageReceiver;
import com.raltaro.cuby.lifter.LifterAddress;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LifterOrderMessageProcessor implements ILifterMessageProcessor {
	private static final TelegramLogger TELEGRAM_LOGGER = TelegramLogger.getTelegramLogger();
	private static final Logger LOG = LoggerFactory.getLogger(LifterOrderMessageProcessor.class);
	private final IAisleLifterMessageModem modem;
	/**
	 * Zero selects header matching without the topic field; any other value also requires the
	 * topic to equal the modem's.
	 */
	private final int protocolVersion;

	public LifterOrderMessageProcessor(IAisleLifterMessageModem modem, int protocolVersion) {
		this.modem = modem;
		this.protocolVersion = protocolVersion;
	}

	@Override
	public boolean matches(byte[] data) {
		if (protocolVersion == 0) {
			return ProcessorUtilities.matchesWithoutTopic(data, modem);
		} else {
			return ProcessorUtilities.matchesWithTopic(data, modem);
		}
	}

	@Override
	public boolean matches(IMessage current) {
		return current instanceof LifterOrderMessage;
	}

	@Override
	public boolean process(byte[] data, Map<LifterAddress, ILifterMessageReceiver> liftersById, Metadata metadata) {
		LifterOrderMessage message = getMessage(data);
		if (message == null) {
			return false;
		}

		// An unknown address is warned about twice, inside getLifter and here, and yields false
		// before anything reaches the telegram log.
		ILifterMessageReceiver affectedLifter = getLifter(message.getAisleId(), message.getLifterId(), liftersById);
		if (affectedLifter == null) {
			LOG.warn("received message {}, but that lifter is not registered in this processor", message);
			return false;
		}

		// Reached only after decoding and lookup succeed, so the telegram log records only orders
		// for registered lifters.
		TELEGRAM_LOGGER.logReceivedMsg(TelegramDevice.LIFTER,
				TELEGRAM_LOGGER.formatAisleLifterAddress(message.getAisleId(), message.getLifterId()),
				message.getClass().getSimpleName(), message.toTelegramLog());
		// The cast throws ClassCastException if getLifterOrder returns anything other than a
		// LifterOrder.
		affectedLifter.onOrderAckMessage((LifterOrder) message.getLifterOrder(), metadata);
		return true;
	}

	@Override
	public byte[] process(IMessage current) {
		return modem.serialize(current);
	}

	@Override
	public LifterOrderMessage getMessage(byte[] data) {
		IMessage returnMessage = modem.deserialize(data);
		// A null or foreign decoded type is logged with the raw bytes and mapped to null.
		if (!(returnMessage instanceof LifterOrderMessage)) {
			LOG.error("There was a problem with deserializing of bytes {}", data);
			return null;
		}
		return (LifterOrderMessage) returnMessage;
	}

	private ILifterMessageReceiver getLifter(int aisleNo, int lifterNo,
			Map<LifterAddress, ILifterMessageReceiver> liftersById) {
		// A fresh key is built per lookup, so the entry is found only if LifterAddress equality
		// compares its numbers by value.
		LifterAddress lifterId = new LifterAddress(aisleNo, lifterNo);
		ILifterMessageReceiver affectedLifter = liftersById.get(lifterId);
		if (affectedLifter == null) {
			LOG.warn("Given lifter id {} is not registered in this processor.", lifterId);
			return null;
		}
		return affectedLifter;
	}

}
