// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc.api.telegram;

public class InboundTelegram {

    private final String connectionName;
    private final int senderNode;
    private final int receiverNode;
    private final byte[] payload;

    public InboundTelegram(String connectionName, int senderNode, int receiverNode, byte[] payload) {
        this.connectionName = connectionName;
        this.senderNode = senderNode;
        this.receiverNode = receiverNode;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "InboundTelegram{connection=" + connectionName + ", senderNode=" + senderNode + ", receiverNode=" + receiverNode
                + ", length=" + payload.length + "}";
    }
}
