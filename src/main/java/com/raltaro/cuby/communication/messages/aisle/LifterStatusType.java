package com.raltaro.cuby.communication.messages.aisle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type of a lifter.
 * 
 */
public enum LifterStatusType {

    /**
     * The lifter is disabled.
     */
    DISABLED(0x00),

    /**
     * The lifter is in automatic mode.
     */
    AUTOMATIC(0x01),

    /**
     * The lifter is in manual mode.
     */
    MANUAL(0x02),
    /**
     * The lifter was in emergency stop.
     */
    EMERGENCY_STOP(0x07),
    /**
     * The lifter is in an error state.
     */
    ERROR(0x0A),

    /**
     * The lifter is not connected.
     */
    NOT_CONNECTED(0x14);

    /** The class logger. */
    private static final Logger LOG = LoggerFactory.getLogger(LifterStatusType.class);

    /** The int code of this LifterStatus. */
    private int code;

    /**
     * Constructor.
     * 
     * @param code
     *            int of LifterStatusType enum value.
     */
    LifterStatusType(int code) {
        this.code = code;
    }

    /**
     * 
     * @return int of LifterStatusType enum value.
     */
    public int getCode() {
        return this.code;
    }

    /**
     * Get LifterStatusType for an int-code.
     * 
     * @param code
     *            for requested enum.
     * @return {@link LifterStatusType} if the code is valid. Otherwise null will be returned.
     */
    public static LifterStatusType forCode(int code) {
        // Codes have gaps, for example 0x03 to 0x06 match no value. An unknown code logs an error
        // and returns null, so callers must handle null.
        for (LifterStatusType aResultCode : LifterStatusType.values()) {
            if (aResultCode.getCode() == code) {
                return aResultCode;
            }
        }
        LOG.error("No LifterStatus for requested code = \"{}\" -> use {} instead.", code, null);
        return null;
    }
}
