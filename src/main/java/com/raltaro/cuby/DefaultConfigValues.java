/*
 * Holds compile-time defaults for configuration items: ids, a system name, ports, a minimum
 * protocol version, archive sizes, feature switches, file and backup paths, and login values.
 * Callers read the constants directly.
 */
package com.raltaro.cuby;

/**
 * This class simply collects all default values defined for configuration items.
 *
 */
public class DefaultConfigValues {
    public static final int DEFAULT_RECEIVER_ID_OF_SOC = 101;
    public static final int DEFAULT_SENDER_ID_OF_CUBY_DRIVER = 201;
    public static final String DEFAULT_SYSTEM_NAME = "CBC01";
    public static final int DEFAULT_MAINTENANCE_UI_PORT = 8081;
    public static final int DEFAULT_SHUTTLE_REGISTRATION_PORT = 15200;
    public static final int DEFAULT_SHUTTLE_MIN_PROTOCOL_VERSION = 1;
    /**
     * The four archive sizes share one default value, but each is a separate constant so they can
     * be changed independently.
     */
    public static final int DEFAULT_SHUTTLE_ORDER_ARCHIVE_SIZE = 50;
    public static final int DEFAULT_LIFTER_ORDER_ARCHIVE_SIZE = 50;
    public static final int DEFAULT_SHUTTLE_STATE_ARCHIVE_SIZE = 50;
    public static final int DEFAULT_LIFTER_STATE_ARCHIVE_SIZE = 50;
    public static final boolean DEFAULT_ERROR_ON_CALIBRATION_MISMATCH_ENABLED = true;
    public static final boolean DEFAULT_VARIABLE_DEPTH_ENABLED = true;
    public static final String DEFAULT_PERSISTENCE_FILE = "persistedData.xml";
    public static final String DEFAULT_LOG_BACKUP_PATH = "./shuttleLogBackups";
    public static final int DEFAULT_MAX_BACKUPS = 3;
    public static final String DEFAULT_USER = "service";
    public static final String DEFAULT_PASSWORD = "service";

    /**
     * A private constructor stops the class from being instantiated, so it is used only through
     * its static members.
     */
    private DefaultConfigValues() {}
}
