/*
 * An immutable header of a PLC telegram, holding sender, receiver, type, subtype, version and
 * topic. Only the Builder can create one, because the constructor is private. Each builder setter
 * keeps the low 16 bits of its argument, so every stored value lies between 0 and 65535. Values a
 * caller leaves unset stay zero, as in the header TTMessage builds from only a topic. Version is
 * the only value with a getter; the others appear only in toString.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;

/**
 * The header of a telegram exchanged with the PLC. All values are unsigned 16-bit numbers.
 */
public class TTHeader {

    private final int telegramSenderId;
    private final int telegramReceiverId;
    private final int telegramType;
    private final int telegramSubType;
    private final int version;
    private final int topic;

    private TTHeader(Builder builder) {
        telegramSenderId = builder.telegramSenderId;
        telegramReceiverId = builder.telegramReceiverId;
        telegramType = builder.telegramType;
        telegramSubType = builder.telegramSubType;
        version = builder.version;
        topic = builder.topic;
    }

    public int getVersion() {
        return version;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("sender", telegramSenderId)
                .add("receiver", telegramReceiverId)
                .add("type", telegramType)
                .add("subType", telegramSubType)
                .add("version", version)
                .add("topic", topic)
                .toString();
    }

    public static class Builder {
        private int telegramSenderId;
        private int telegramReceiverId;
        private int telegramType;
        private int telegramSubType;
        private int version;
        private int topic;

        public Builder telegramSenderId(int telegramSenderId) {
            // Masking wraps out-of-range input instead of rejecting it: -1 becomes 65535 and
            // 0x12345 becomes 0x2345.
            this.telegramSenderId = 0xFFFF & telegramSenderId;
            return this;
        }

        public Builder telegramReceiverId(int telegramReceiverId) {
            this.telegramReceiverId = 0xFFFF & telegramReceiverId;
            return this;
        }

        public Builder telegramType(int telegramType) {
            this.telegramType = 0xFFFF & telegramType;
            return this;
        }

        public Builder telegramSubType(int telegramSubType) {
            this.telegramSubType = 0xFFFF & telegramSubType;
            return this;
        }

        public Builder version(int version) {
            this.version = 0xFFFF & version;
            return this;
        }

        public Builder topic(int topic) {
            this.topic = 0xFFFF & topic;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new header from the builder's current
         * values.
         */
        public TTHeader build() {
            return new TTHeader(this);
        }
    }
}
