// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc.api;

public interface WaSocConnectionObserver {

    void onConnect();

    void onDisconnect();

    void onException(String message, Throwable cause);
}
