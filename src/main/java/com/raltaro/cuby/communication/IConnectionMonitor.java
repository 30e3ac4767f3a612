package com.raltaro.cuby.communication;

/**
 * onConnect needs both directions up; one direction dropping is enough for onDisconnect.
 */
public interface IConnectionMonitor {

    /**
     * Called when the incoming AND the outgoing connection are connected
     */
    void onConnect();

    /**
     * Called when incoming OR outgoing connection disconnects
     */
    void onDisconnect();
}
