/*
 * The same header-only request as version 4, but written with version 5.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

public class StatusRequestMessageV5Modem extends StatusRequestMessageV4Modem {

    @Override
    protected int getShuttleVersion() {
        return 5;
    }
}
