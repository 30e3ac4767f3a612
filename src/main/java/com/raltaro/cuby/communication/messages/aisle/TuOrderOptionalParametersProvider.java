package com.raltaro.cuby.communication.messages.aisle;

/**
 * Null from either method means the default is used, so callers must check for null before
 * unboxing.
 */
public interface TuOrderOptionalParametersProvider
{
    /**
     * @return what acceleration to use for vertical movement (internal unit
     *         StdValue = 1mm/s^2), or null if the default value shall be used
     */
    Integer getAccelerationY();

    /**
     * @return what max speed to use for vertical movement (internal unit
     *         StdValue = 1mm/s), or null if the default value shall be used
     */
    Integer getMaxSpeedY();
}
