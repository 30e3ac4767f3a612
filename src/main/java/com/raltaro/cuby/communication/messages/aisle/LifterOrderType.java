package com.raltaro.cuby.communication.messages.aisle;

/**
 * The type of an order.
 * 
 */
public enum LifterOrderType {

    /**
     * Order to put a tu on the lifter.
     */
    PUT(14021),

    /**
     * Order to get a tu from a transferPoint.
     */
    GET(14011),

    /**
     * Order to move the lifter to the specified position.
     */
    MOVE(14001);

    /** Integer code of telegram. */
    private int code;

    /**
     * Constructor for enum.
     * 
     * @param code
     *            int-value of enum
     */
    LifterOrderType(int code) {
        this.code = code;
    }

    /**
     * 
     * @return int-value of enum
     */
    public int getCode() {
        return this.code;
    }

    /**
     * Get {@link LifterOrderType} for an int-code.
     * 
     * @param code
     *            for requested enum, for an invalid code the null value is returned
     * @return {@link LifterOrderType} for requested int-code
     */
    public static LifterOrderType forCode(int code) {
        // Linear search over all values. An unknown code returns null, so callers must check the
        // result before use.
        for (LifterOrderType type : LifterOrderType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }
}
