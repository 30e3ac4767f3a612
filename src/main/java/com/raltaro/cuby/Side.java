package com.raltaro.cuby;

/**
 * Identifies one of the two sides of an aisle.
 * 
 */
public enum Side {
	ONE(1), TWO(2);

	private int code;

	private Side(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Looks up by numeric code.
	 */
	public static Side forCode(int code) {
		for (Side aSide : Side.values()) {
			if (aSide.getCode() == code) {
				return aSide;
			}
		}
		// Unknown codes give null rather than an exception.
		return null;
	}

	public Side invert() {
		// Swaps ONE and TWO.
		return this != ONE ? ONE : TWO;
	}
}
