package com.raltaro.cuby.communication.messages.shuttle;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Occupancy type enum.
 *
 */
public enum OccupancyType
{
    /** Type: Unknown */
    UNKNOWN(0),
    /** Type: Free */
    FREE(1),
    /** Type: Occupied */
    OCCUPIED(2);

    private static final Logger LOG = LoggerFactory
        .getLogger(OccupancyType.class);

    /** The occupancy type code. */
    private final int code;

    /** All possible occupancy type codes. */
    private static Map<Integer, OccupancyType> codeModeMap =
        new HashMap<Integer, OccupancyType>();
    /**
     * Fills the lookup map once during class initialisation, after all constants exist.
     */
    static
    {
        for (final OccupancyType mode : OccupancyType.values())
        {
            codeModeMap.put(mode.getCode(), mode);
        }
    }

    /**
     * Takes the code for the type.
     *
     * @param code
     *            The code.
     */
    private OccupancyType(
        final int code)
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
     * Finds and returns the OccupancyType that the code represents.
     *
     * @param code
     *            Search for OccupancyType with this code
     * @return The OccupancyType belonging to the code
     */
    public static OccupancyType forCode(
        final int code)
    {
        // Unknown codes are logged and mapped to UNKNOWN, the same constant as code 0, so callers
        // cannot tell an unknown code from a real unknown occupancy.
        final OccupancyType value = codeModeMap.get(code);
        if (value == null)
        {
            LOG.error(
                "No OccupancyState for requested code = \"{}\" -> use {} instead.",
                code,
                UNKNOWN);
            return UNKNOWN;
        }
        return codeModeMap.get(code);
    }
}
