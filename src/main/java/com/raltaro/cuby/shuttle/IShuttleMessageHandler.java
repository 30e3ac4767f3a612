/*
 * Lists the calls an implementation must provide to receive each kind of shuttle message, with one
 * method per message type. Each method gets the decoded message, and all but the health-state
 * response also get the Metadata delivered with it.
 */
package com.raltaro.cuby.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messages.shuttle.CalibrationResultMessage;
import com.raltaro.cuby.communication.messages.shuttle.HealthStateResponseMessage;
import com.raltaro.cuby.communication.messages.shuttle.OrderMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleLogMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleUpdateMessage;
import com.raltaro.cuby.communication.messages.shuttle.StatusMessage;
import com.raltaro.cuby.communication.messages.shuttle.StatusRequestMessage;

public interface IShuttleMessageHandler {

    void handleStatusMessage(StatusMessage status, Metadata metadata);

    void handleOrderMessage(OrderMessage order, Metadata metadata);

    void handleLogMessage(ShuttleLogMessage log, Metadata metadata);

    void handleStatusRequestMessage(StatusRequestMessage statusRequest, Metadata metadata);

    void handleUpdateMessage(ShuttleUpdateMessage updateMessage, Metadata metadata);

    void handleCalibrationResultMessage(CalibrationResultMessage calibrationResultMessage, Metadata metadata);

    /**
     * This handler takes no Metadata argument, so an implementation has no envelope information
     * for health-state responses.
     */
    void handleHealthStateResponse(HealthStateResponseMessage healthStateResponseMessage);

}
