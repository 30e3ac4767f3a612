/*
 * Lists the shuttle order kinds, each tied to a fixed integer code, and maps codes back to
 * constants through a lookup table that is filled once when the enum class initializes.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import java.util.HashMap;
import java.util.Map;

public enum OrderType {
    NO_OPERATION(0), 
    MOVE(1), 
    GET(2), 
    PUT(3), 
    CHECK_LOCATION_OCCUPANCY(4), 
    PAIR(5), 
    MOVE_TO_MAINTENANCE(6), 
    CALIBRATION(7), 
    REBOOT(8),
    START_SELF_TEST(9),
    STOP(10); // Please extend this enum at the end

    private final int                     code;
    private static Map<Integer, OrderType> codeModeMap;

    static {
        codeModeMap = new HashMap<Integer, OrderType>();
        for (OrderType mode : OrderType.values()) {
            codeModeMap.put(mode.getCode(), mode);
        }
    }

    OrderType(int type) {
        this.code = type;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for any code with no constant, for example forCode(11).
     */
    public static OrderType forCode(int code) {
        return codeModeMap.get(code);
    }

}
