// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc.api.cfg;

public class WaSocConnectionCfg {

    private final String name;
    private final String host;
    private final int port;
    private long aliveTelegramRate = 10_000L;
    private long disconnectIdleTime = 20_000L;
    private long acknowledgeTimeout = 5_000L;
    private String executionGroup = "default";
    private boolean serverSocket;

    protected WaSocConnectionCfg(String name, String host, int port) {
        this.name = name;
        this.host = host;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public long getAliveTelegramRate() {
        return aliveTelegramRate;
    }

    public void setAliveTelegramRate(long aliveTelegramRate) {
        this.aliveTelegramRate = aliveTelegramRate;
    }

    public long getDisconnectIdleTime() {
        return disconnectIdleTime;
    }

    public void setDisconnectIdleTime(long disconnectIdleTime) {
        this.disconnectIdleTime = disconnectIdleTime;
    }

    public long getAcknowledgeTimeout() {
        return acknowledgeTimeout;
    }

    public void setAcknowledgeTimeout(long acknowledgeTimeout) {
        this.acknowledgeTimeout = acknowledgeTimeout;
    }

    public String getExecutionGroup() {
        return executionGroup;
    }

    public void setExecutionGroup(String executionGroup) {
        this.executionGroup = executionGroup;
    }

    public boolean isServerSocket() {
        return serverSocket;
    }

    public void setServerSocket(boolean serverSocket) {
        this.serverSocket = serverSocket;
    }
}
