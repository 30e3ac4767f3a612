/*
 * Builds an IConnection for a host, port pair and ids.
 */
package com.raltaro.cuby.communication;

public interface IConnectionFactory {
    IConnection create(String baseName, String host, int inPort, int outPort, int tcSys, int euSys, boolean server);
}
