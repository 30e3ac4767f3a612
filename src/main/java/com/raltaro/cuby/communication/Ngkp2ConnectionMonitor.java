/*
 * Forwards WaSoc observer events for a single channel to its Ngkp2Connection, tagged with the
 * direction this monitor was built for.
 */
package com.raltaro.cuby.communication;

import com.raltaro.wasoc.api.WaSocConnectionObserver;

public class Ngkp2ConnectionMonitor implements WaSocConnectionObserver {
    private final Ngkp2Connection observer;
    private final ConnectionType type;

    /**
     * Tells the connection which of its two flags an event updates.
     */
    enum ConnectionType {
        INCOMING, OUTGOING
    }

    public Ngkp2ConnectionMonitor(Ngkp2Connection observer, ConnectionType type) {
        this.observer = observer;
        this.type = type;
    }

    @Override
    public void onException(String message, Throwable cause) {
        observer.onException(type, message, cause);
    }

    @Override
    public void onDisconnect() {
        observer.onDisconnect(type);
    }

    @Override
    public void onConnect() {
        observer.onConnect(type);
    }
}
