package com.raltaro.cuby.communication.messages.aisle;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notification severities with wire codes 1 to 3. forCode finds a code through a map filled once
 * when the enum is initialized.
 */
public enum AisleNotificationType
{
	ERROR(1),
	WARNING(2),
	INFORMATION_NOTIFICATION(3);
	
	private static final Logger LOG = LoggerFactory.getLogger(AisleNotificationType.class);
    private final int code;
    AisleNotificationType(int code) {
        this.code = code;
    }
    public int getCode() { return code; }

    /**
     * Filled by the static block below, which runs after all constants exist.
     */
    private static Map<Integer, AisleNotificationType> codeModeMap = new HashMap<>();

    static {
    	for (AisleNotificationType mode : values()) {
            codeModeMap.put(mode.getCode(), mode);
        }
    }

    /**
     * An unknown code, e.g. 0, is logged and yields null, so callers must check the result.
     */
    public static AisleNotificationType forCode(int code) {
    	AisleNotificationType value = codeModeMap.get(code);
    	if (value == null) {
            LOG.error("No AisleNotificationType for requested code = \"{}\" -> use {} instead.", code, null);
    		
    	}
        return value;
    }
}
