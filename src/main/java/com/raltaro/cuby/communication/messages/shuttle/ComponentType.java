package com.raltaro.cuby.communication.messages.shuttle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ComponentType
{
    /** Operating system */
    OPERATING_SYSTEM(1),
    /** Firmware */
    FIRMWARE(2);

    private static final Logger LOG = LoggerFactory
        .getLogger(ComponentType.class);

    private final int code;

    /**
     * Takes the code for the type.
     *
     * @param code
     *            The code.
     */
    private ComponentType(final int code)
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
     * Finds and returns the ComponentType that the code represents.
     *
     * @param code
     *            Search for ComponentType with this code
     * @return The ComponentType belonging to the code
     */
    public static ComponentType forCode(final int code)
    {
        // Unknown codes, including 0, are logged and mapped to OPERATING_SYSTEM instead of
        // throwing, so callers cannot tell an unknown code from a real operating system entry.
        for (final ComponentType result : values())
        {
            if (result.getCode() == code)
            {
                return result;
            }
        }
        LOG.error(
            "No LocationType found for requested code = \"{}\" -> use {} instead.",
            code,
            OPERATING_SYSTEM);
        return OPERATING_SYSTEM;
    }
}
