/*
 * Reuses the version 4 status layout, writing version 5 into the header.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

public class StatusMessageV5Modem extends StatusMessageV4Modem {

    @Override
    protected int getShuttleVersion() {
        return 5;
    }
}
