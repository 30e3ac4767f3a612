/*
 * Header matching shared by the aisle processors. It compares fields read from the start of a raw
 * telegram with the values the given modem reports. matchesWithTopic runs the topicless check
 * first and reads the topic only if that check passes.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.LifterAisleHeaderUtilities;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessorUtilities {
	private static final Logger LOG = LoggerFactory.getLogger(ProcessorUtilities.class);

	/**
	 * Checks if the data array contains modem specific parameters.
	 */
	static boolean matchesWithoutTopic(byte[] data, IAisleLifterMessageModem modem) {
		if (modem == null || data == null) {
			return false;
		}
		ByteBuffer buffer = ByteBuffer.wrap(data);

		// Bytes 0 to 3 are skipped, and big-endian 16-bit fields follow, so arrays shorter than
		// ten bytes make ByteBuffer throw instead of returning false.
		buffer.position(4);
		// For example, bytes 0x80 0x01 read as -32767, and masking gives 32769.
		int telegramType = 0xffff & buffer.getShort(); // telegram types and subtypes are unsigned shorts
		int telegramSubType = 0xffff & buffer.getShort();
		int version = 0xffff & buffer.getShort();

		if (modem.getVersion() != version) {
			return false;
		}
		if (modem.getType() != telegramType) {
			return false;
		}
		if (modem.getSubType() != telegramSubType) {
			return false;
		}

		LOG.trace("Message match with version={}, type={}, subType={}", version, telegramType, telegramSubType);
		return true;
	}

	static boolean matchesWithTopic(byte[] data, IAisleLifterMessageModem modem) {
		if (!matchesWithoutTopic(data, modem)) {
			return false;
		}

		ByteBuffer buffer = ByteBuffer.wrap(data);
		// The topic is the unsigned 16-bit value right after the topicless header.
		buffer.position(LifterAisleHeaderUtilities.HEADER_WITHOUT_TOPIC_SIZE);
		int topic = 0xffff & buffer.getShort();

		if (modem.getTopic() != topic) {
			return false;
		}
		LOG.trace("Message match with topic={}", topic);
		return true;
	}
}
