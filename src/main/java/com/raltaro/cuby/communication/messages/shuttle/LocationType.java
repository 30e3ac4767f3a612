package com.raltaro.cuby.communication.messages.shuttle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type of location as stored on the shuttle.
 *
 */
public enum LocationType
{
    /** Unknown */
    UNKNOWN(0),
    /** Standard */
    STANDARD(1),
    /** Closed */
    CLOSED(2),
    /** Transfer point */
    TRANSFER_POINT(3),
    /** Aisle end transfer point */
    AISLE_END_TFP(4),
    /** Aisle end */
    AISLE_END(5),
    /** Breaking zone at aisle end */
    BREAKING_ZONE_AE(6),
    /** Breaking zone at transfer point */
    BREAKING_ZONE_TFP(7),
    /** Flow rack */
    FLOW_RACK(8),
    /** Empty refeed */
    EMPTY_REFEED(9);

    private static final Logger LOG = LoggerFactory
        .getLogger(LocationType.class);

    private final int code;

    /**
     * Takes the code for the type.
     *
     * @param code
     *            The code.
     */
    private LocationType(final int code)
    {
        this.code = code;
    }

    /**
     * The code under which the type is used on the shuttles.
     *
     * @return The code
     */
    public int getCode()
    {
        return this.code;
    }

    /**
     * Finds and returns the LocationType that the code represents.
     *
     * @param code
     *            Search for LocationType with this code
     * @return The LocationType belonging to the code
     */
    public static LocationType forCode(final int code)
    {
        // Linear scan. Unknown codes, such as negatives or anything above 9, are logged and mapped
        // to UNKNOWN, which is also the real code 0, so callers cannot tell the two cases apart.
        for (final LocationType result : values())
        {
            if (result.getCode() == code)
            {
                return result;
            }
        }
        LOG.error(
            "No LocationType found for requested code = \"{}\" -> use {} instead.",
            code,
            UNKNOWN);
        return UNKNOWN;
    }
}
