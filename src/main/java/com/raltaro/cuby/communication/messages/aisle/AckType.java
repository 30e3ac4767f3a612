/*
 * Maps numeric acknowledgement codes to named constants and back.
 */
package com.raltaro.cuby.communication.messages.aisle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum AckType {

	SUCCESS(0),

	BUSY(1),

	WRONG_MODE(2),

	LOCATION_EMPTY(3),

	LOCATION_OCCUPIED(4),

	TU_NOT_ARRIVED(5),

	LHD_OCCUPIED(6),

	LHD_EMPTY(7),
	NOT_SANE(110),

	SUCCESS_WITH_DIFFERENT_TU(120),

	LHD_UNKNOWN(999),

	GENERAL_SYNTAX_ERROR(10100), TELEGRAM_SENDER_ID_WRONG(10101), TELEGRAM_RECEIVER_ID_WRONG(
			10102), TELEGRAM_SUB_TYPE_NOT_SUPPORTED(10103), TELEGRAM_VERSION_NOT_SUPPORTED(
					10104), ORDER_ID_OUT_OF_BOUNDS(10105), AISLE_ID_WRONG(10106), LIFTER_ID_WRONG(
							10107), Y_COORDINATE_WRONG(10108), LHD_ASSOCIATED_WITH_Y_WRONG(10109);

	private static final Logger LOG = LoggerFactory.getLogger(AckType.class);

	/**
	 * Set only by the constructor, and unique among the constants, so the first match in forCode
	 * is the only match.
	 */
	private int code;

	AckType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Scans all constants in order. An unknown code is logged and mapped to WRONG_MODE, so callers
	 * never get null; e.g. forCode(10105) gives ORDER_ID_OUT_OF_BOUNDS, while forCode(8) gives
	 * WRONG_MODE.
	 */
	public static AckType forCode(int code) {
		for (AckType aResultCode : AckType.values()) {
			if (aResultCode.getCode() == code) {
				return aResultCode;
			}
		}
		LOG.error("No ACKType for requested code = \"{}\" -> use {} instead.", code,
				WRONG_MODE);
		return WRONG_MODE;
	}
}
