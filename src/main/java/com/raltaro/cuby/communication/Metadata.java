package com.raltaro.cuby.communication;

import com.google.common.base.MoreObjects;
import com.raltaro.wasoc.api.telegram.InboundTelegram;

/**
 * Meta data related to the transport of a received message, for instance the connected server.
 */
public class Metadata {

    private final InboundTelegram telegram;

    /**
     * The telegram may be null, as the tests pass it; toString then prints "telegram=null".
     */
    public Metadata(InboundTelegram telegram) {
        this.telegram = telegram;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("telegram", telegram).toString();
    }
}
