/*
 * Minimal contract for anything that can produce a finished TTMessage.
 */
package com.raltaro.cuby.communication.messages.aisle;

public interface ITTMessageBuilder {
    TTMessage build();
}
