package com.raltaro.cuby.communication.messages.shuttle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists the possible shuttle confirmation message types
 */
public enum AckType
{
    /** OK */
    SUCCESS(0),
    /** Failed */
    FAILED(1),
    /** Shuttle busy */
    BUSY(2),
    /** Circle operation of this type not possible in current */
    WRONG_MODE(3),
    /** Source location does not contain a TU */
    LOCATION_EMPTY(11),
    /** Target location already occupied by a TU */
    LOCATION_OCCUPIED(12),
    /**
     * Expected TU not present on transfer conveyor at completion of operation
     */
    TU_NOT_ARRIVED(13),
    /** Location declared as blocked at this time */
    LOCATION_BLOCKED(14),
    /** Location does not exist */
    LOCATION_DOES_NOT_EXIST(15),
    /** Carrier table not occupied during transfer */
    SHUTTLE_EMPTY(16),
    /** Carrier table occupied during transfer */
    SHUTTLE_OCCUPIED(17),
    /** TU not lying in the middle of the carrier table during transfer */
    BOX_MISPLACED(18),
    /** Location at this time inaccessible (obstacle) */
    LOCATION_INACCESSIBLE(19),
    // free (20)
    // free (21)
    /** State change to maintenance requested (ML_SHUTTLE only) */
    PREPARE_MAINTENACE(22),
    /** Shuttle reboot with special FPGA file to force Bootloader */
    SHUTTLE_REBOOT(23),
    /** Stops currently being processed order */
    STOP(24);

    private static final Logger LOG = LoggerFactory.getLogger(AckType.class);

    /**
     * Set only in the constructor; forCode returns the first constant whose code matches.
     */
    private int code;

    private AckType(final int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Linear search over all constants. Unknown codes, including the unassigned 4 to 10, 20 and
     * 21, are logged and mapped to FAILED instead of throwing, so an unrecognised acknowledgement
     * counts as a failure.
     */
    public static AckType forCode(final int code)
    {
        for (final AckType aResultCode : values())
        {
            if (aResultCode.getCode() == code)
            {
                return aResultCode;
            }
        }

        LOG.error(
            "No ACKType for requested code = \"{}\" -> use {} instead.",
            code,
            FAILED);

        return FAILED;
    }
}
