/*
 * Static helpers that move fixed-width UTF-8 text fields in and out of a ByteBuffer, and render
 * raw bytes as hex text.
 */
package com.raltaro.cuby.communication.messages;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Formatter;

public class StringConverterHelper {

	/**
	 * Consumes exactly length bytes from the buffer's position. trim strips the zero padding that
	 * addToBuffer writes, so a field of only padding yields null rather than an empty string.
	 */
	public static String convert(ByteBuffer buffer, int length) {
		byte[] tuData = new byte[length];
		buffer.get(tuData);
		String tmpTuId = new String(tuData, StandardCharsets.UTF_8).trim();
		if (tmpTuId.length() > 0) {
			return tmpTuId;
		}
		return null;
	}

	/**
	 * Always writes exactly length bytes, padded with zeros, and null writes only zeros; e.g. "AB"
	 * with length 4 gives 41 42 00 00.
	 */
	public static void addToBuffer(String value, ByteBuffer buffer, int length) {
		byte[] stringBytes = new byte[length];
		if (value != null) {
			String tempString = value;
			if (value.length() > length) {
				tempString = value.substring(0, length);
			}
			byte[] tmpStringBytes = tempString.getBytes(StandardCharsets.UTF_8);
			System.arraycopy(tmpStringBytes, 0, stringBytes, 0, Math.min(tmpStringBytes.length, length));
		}
		buffer.put(stringBytes);
	}

	/**
	 * Writes two uppercase hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF".
	 */
	public static String convertBytesToString(byte[] array) {
		Formatter formatter = new Formatter();
		for (byte aByte : array) {
			formatter.format("%02X", aByte);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}
}
