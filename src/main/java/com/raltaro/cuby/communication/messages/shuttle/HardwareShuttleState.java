package com.raltaro.cuby.communication.messages.shuttle;

import com.raltaro.cuby.shuttle.IArchiveState;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hardware shuttle state.
 *
 */
public enum HardwareShuttleState
    implements
    IArchiveState
{
    /** shuttle state: operational */
    OPERATIONAL(1),
    /** shuttle state: maintenance */
    MAINTENANCE(2),
    /** shuttle state: initializing */
    INITIALIZING(3),
    /** shuttle state: common error */
    COMMON_ERROR(4),

    // sensor error
    /** sensor error */
    SENSOR_ERROR(20),
    /** sensor error: Z left */
    Z_LEFT(21),
    /** sensor error: Z right */
    Z_RIGHT(22),
    /** sensor error: Z direction */
    Z_DIRECTION(23),
    /** sensor error: Z zero */
    Z_ZERO(24),
    /** sensor error: X left */
    X_LEFT(25),
    /** sensor error: X right */
    X_RIGHT(26),
    /** sensor error: X reference */
    X_REFERENCE(27),
    /** sensor error: X block sensor */
    X_BLOCK_SENSOR(28),

    // motor error
    /** motor error */
    MOTOR_ERROR(40),
    /** motor error: hit end stop */
    HIT_END_STOP(41),
    /** motor error: Z State */
    Z_STATE(42),
    /** motor error: Z following error */
    Z_FOLLOWING_ERROR(43),
    /** motor error: Z lost operation mode */
    Z_LOST_OPERATION_MODE(44),
    /** motor error: X target not reached */
    X_TARGET_NOT_REACHED(45),
    /** motor error: X Long hole not seen */
    X_LONG_HOLE_NOT_SEEN(46),
    /** motor error: X state */
    X_STATE(47),
    /** motor error: X Lost operation mode */
    X_LOST_OPERATION_MODE(48),
    /** motor error: X following mode */
    X_FOLLOWING_MODE(49),

    // bracket error
    /** Bracket error */
    BRACKET_ERROR(60),
    /** Z bracket error */
    Z_BRACKET_ERROR(61),

    // control system error
    /** Control system error */
    CONTROL_SYSTEM_ERROR(70),
    /** Control system error: Fuse */
    FUSE(71),
    /** Control system error: Controller */
    CTRL_UNIT(72);

    private static final Logger LOG = LoggerFactory
        .getLogger(HardwareShuttleState.class);

    /** The shuttle state code. */
    private final int code;

    /** All possible shuttle state codes. */
    private static final Map<Integer, HardwareShuttleState> codeModeMap =
        new HashMap<Integer, HardwareShuttleState>();
    /**
     * Fills the lookup map once during class initialisation, after all constants exist. If two
     * constants shared a code, the later one would replace the earlier in the map.
     */
    static
    {
        for (final HardwareShuttleState mode : HardwareShuttleState.values())
        {
            codeModeMap.put(mode.getCode(), mode);
        }
    }

    /**
     * Takes the code for the mode.
     *
     * @param code
     *            The code.
     */
    HardwareShuttleState(final int code)
    {
        this.code = code;
    }

    /**
     * The code under which the mode is used on the shuttles.
     *
     * @return The code
     */
    public int getCode()
    {
        // Codes are grouped: 1 to 4 general states, 20 to 28 sensor, 40 to 49 motor, 60 to 61
        // bracket and 70 to 72 control system errors, where the first code of each error group is
        // its generic error.
        return this.code;
    }

    /**
     * Finds and returns the HardwareShuttleState that the code represents.
     *
     * @param code
     *            Search for HardwareShuttleState with this code
     * @return The HardwareShuttleState belonging to the code
     */
    public static HardwareShuttleState forCode(final int code)
    {
        // Constant-time map lookup. Codes outside the groups, such as 0, 5 to 19 or 73, are logged
        // and reported as COMMON_ERROR, so an unknown code is treated as an error state.
        HardwareShuttleState value;
        value = codeModeMap.get(code);
        if (value == null)
        {
            LOG.error(
                "No HardwareShuttleState for requested code = \"{}\" -> use {} instead.",
                code,
                COMMON_ERROR);
            value = COMMON_ERROR;
        }
        return value;
    }
}
