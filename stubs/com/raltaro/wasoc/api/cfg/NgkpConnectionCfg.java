// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc.api.cfg;

public class NgkpConnectionCfg extends WaSocConnectionCfg {

    private final int nodeId;
    private final int partnerId;
    private final boolean sender;

    public NgkpConnectionCfg(String name, String host, int port, int nodeId, int partnerId, boolean sender) {
        super(name, host, port);
        this.nodeId = nodeId;
        this.partnerId = partnerId;
        this.sender = sender;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getPartnerId() {
        return partnerId;
    }

    /** @return true when this side sends telegrams on the connection, false when it receives them */
    public boolean isSender() {
        return sender;
    }
}
