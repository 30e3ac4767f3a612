// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc.api;

import com.raltaro.wasoc.api.telegram.InboundTelegram;

public interface WaSocTelegramHandler {

    /** @return true to acknowledge the telegram positively, false to acknowledge it negatively */
    boolean handleTelegram(InboundTelegram telegram);
}
