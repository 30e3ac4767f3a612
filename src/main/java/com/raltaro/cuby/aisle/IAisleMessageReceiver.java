/*
 * Declares the callbacks an aisle connection's consumer implements, one per decoded aisle message
 * type, each given the message and the telegram's Metadata.
 */
package com.raltaro.cuby.aisle;

import com.raltaro.cuby.communication.IConnectionMonitor;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messages.aisle.AisleNotificationMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.MaintenanceRequestMessage;
import com.raltaro.cuby.communication.messages.aisle.PairingEventMessage;

/**
 * Extending IConnectionMonitor means the same receiver also gets the combined connect and
 * disconnect events.
 */
public interface IAisleMessageReceiver extends IConnectionMonitor {

    void onNotificationMessage(AisleNotificationMessage message, Metadata metadata);
    void onStatusMessage(AisleStatusMessage message, Metadata metadata);
    void onMaintenanceRequest(MaintenanceRequestMessage message, Metadata metadata);
    void onPairingEvent(PairingEventMessage message, Metadata metadata);
}
