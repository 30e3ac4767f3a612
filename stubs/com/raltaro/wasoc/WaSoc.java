// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc;

import com.raltaro.wasoc.api.cfg.NgkpConnectionCfg;
import com.raltaro.wasoc.api.telegram.OutboundTelegram;

public final class WaSoc {

    private WaSoc() {
    }

    public static OutboundTelegram createOutboundTelegram(byte[] payload) {
        return new OutboundTelegram(payload);
    }

    /**
     * @param sender true for the connection on which this side sends, false for the one on which it receives
     */
    public static NgkpConnectionCfg createNgkp2ConnectionCfg(String name, String host, int port, int nodeId, int partnerId, boolean sender) {
        return new NgkpConnectionCfg(name, host, port, nodeId, partnerId, sender);
    }
}
