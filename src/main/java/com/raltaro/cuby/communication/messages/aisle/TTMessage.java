/*
 * Base of the PLC telegram messages: it keeps the header and aisle id and gives subclasses a
 * self-typed builder, so their chained setters return the subclass builder. Equality and hash code
 * use only the runtime class and the aisle id. The header is left out, so a decoded message can
 * equal one that a caller built with the same content.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.raltaro.cuby.communication.messages.IMessage;

/**
 * Base of all telegrams exchanged with the PLC: the telegram header and the aisle the telegram belongs to.
 * A message built by the caller has no received header; it gets an empty one.
 */
public abstract class TTMessage implements IMessage {

    private final TTHeader header;
    private final int aisleId;

    protected TTMessage() {
        this.header = TTHeader.newBuilder().build();
        this.aisleId = 0;
    }

    protected TTMessage(Builder<?> builder) {
        // Without an explicit header, a fresh one is made that carries only the builder's topic:
        // topic 7 gives sender, receiver, type, subtype and version 0, with topic 7.
        this.header = builder.header != null ? builder.header : TTHeader.newBuilder().topic(builder.topic).build();
        this.aisleId = builder.aisleId;
    }

    public TTHeader getHeader() {
        return header;
    }

    public int getAisleId() {
        return aisleId;
    }

    @Override
    public int hashCode() {
        return 31 + aisleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return aisleId == ((TTMessage) obj).aisleId;
    }

    public static abstract class Builder<T extends Builder<T>> implements ITTMessageBuilder {
        private TTHeader header;
        private int aisleId;
        private int topic;

        protected abstract T self();

        public T header(TTHeader header) {
            this.header = header;
            return self();
        }

        public T aisleId(int aisleId) {
            this.aisleId = aisleId;
            return self();
        }

        public T topic(int topic) {
            this.topic = topic;
            return self();
        }

        @Override
        public abstract TTMessage build();
    }
}
