package com.raltaro.cuby.communication.messages.aisle;

import java.util.HashMap;
import java.util.Map;

/**
 * Shuttle states keyed by codes with gaps between them, found through a map built once at class
 * initialization.
 */
public enum AisleShuttleState
{
	SELF_TEST(0),
	AUTO(1),
	MAINTENANCE(3),
	COMMON_ERROR(4),
	MANUAL(256),
	NO_CONNECTION(300);
	
    private int code;
    AisleShuttleState(int code) {
        this.code = code;
    }
    public int getCode() { return code; }

    private static Map<Integer, AisleShuttleState> map = new HashMap<>();

    static {
        for (AisleShuttleState aState : AisleShuttleState.values()) {
            map.put(aState.getCode(), aState);
        }
    }

    /**
     * Returns null without logging for a code that has no state, e.g. 2.
     */
    public static AisleShuttleState forCode(int code) {
    	return map.get(code);
    }
}
