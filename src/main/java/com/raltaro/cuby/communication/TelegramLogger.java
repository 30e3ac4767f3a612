package com.raltaro.cuby.communication;

import com.raltaro.cuby.communication.messages.aisle.MaintenanceDoorsInfo;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * This class is dedicated to log all the sent and received telegrams of cuby driver to shuttle, lifter, and maintenance devices.
 *
 */
public class TelegramLogger {

    private static final Logger LOG = LoggerFactory.getLogger(TelegramLogger.class);
    private static final String MARKER_ID = "TELEGRAM";
    private static Marker marker;

    private static final String DIRECTION_IN = "recv";
    private static final String DIRECTION_OUT = "sent";

    private static TelegramLogger instance = null;


    /**
     * logMessage is static but only reached through instance methods, so marker is assigned by
     * then.
     */
    private TelegramLogger() {
        marker = MarkerFactory.getMarker(MARKER_ID);
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static TelegramLogger getTelegramLogger() {
        if(instance == null) {
            instance = new TelegramLogger();
        }
        return instance;
    }

    public void logReceivedMsg(TelegramDevice device, String address, String msgType, String logMessage) {
        logMessage(DIRECTION_IN, device, address, msgType, logMessage);
    }

    public void logSendMsg(TelegramDevice device, String address, String msgType, String logMessage) {
        logMessage(DIRECTION_OUT, device, address, msgType, logMessage);
    }

    private static void logMessage(String direction, TelegramDevice device, String address, String msgType, String logMessage) {
        String formattedAddress;

        // AISLE prints as "aisle=3"; other devices print lowercased and parenthesized, e.g.
        // "shuttle=(aisle=3, level=2)".
        if (device.equals(TelegramDevice.AISLE)) {
            formattedAddress = "aisle=" + address;
        } else {
            formattedAddress = device.name().toLowerCase() + "=(" + address + ")";
        }
        if (StringUtils.isNotBlank(logMessage)) {
            // Columns: direction, msgType left-aligned to 31 characters, address left-aligned to
            // 50. Longer values are not cut. A blank logMessage drops the last column.
            LOG.info(marker, "{}|{}|{}|{}", direction, String.format("%-31s", msgType), String.format("%-50s", formattedAddress), logMessage);
        } else {
            LOG.info(marker, "{}|{}|{}", direction, String.format("%-31s", msgType), String.format("%-50s", formattedAddress));
        }
    }

    //----------------------- Helper methods to build address -----------------------//

    /**
     * Prepare formatted address using level ID and shuttle MAC address.
     *
     * @param shuttleId MAC address of the shuttle.
     * @return formatted shuttle address.
     */
    public String formatShuttleAddress(int aisleId, int levelId, String shuttleId) {
        return String.format("aisle=%d, level=%d, id=%s", aisleId, levelId, shuttleId);
    }

    /**
     * Prepare formatted address without shuttle MAC address.
     */
    public String formatShuttleAddressWithoutMAC(int aisleId, int levelId) {
        return String.format("aisle=%d, level=%d", aisleId, levelId);
    }


    /**
     * Prepare formatted address only with shuttle MAC address.
     */
    public String formatShuttleAddressOnlyMAC(String shuttleId) {
        return String.format("id=%s", shuttleId);
    }


    /**
     * Prepare formatted address using level ID and lifter ID.
     */
    public String formatAisleLifterAddress(int aisleId, int levelId) {
        // For example, (2, 5) gives "aisle=2, lifter=5".
        return String.format("aisle=%d, lifter=%d", aisleId, levelId);
    }


    /**
     * For example, main marked plus levels [3, 7] gives "main,3,7", levels only gives "3,7", and
     * nothing marked gives "none". Levels appear in markedLevels() order.
     */
    public String logHelperFormatMaintenanceDoorsInfo(MaintenanceDoorsInfo doors) {
        if (!doors.isMainDoorMarked() && doors.markedLevels().isEmpty()) {
            return "none";
        }

        StringBuilder builder = new StringBuilder();
        // Starts empty, so the first entry gets no leading comma.
        String delimiter = "";
        if (doors.isMainDoorMarked()) {
            builder.append("main");
            delimiter = ",";
        }
        for(Integer integer : doors.markedLevels()) {
            builder.append(delimiter);
            delimiter = ",";
            builder.append(integer);
        }
        return builder.toString();
    }
}
