/*
 * Parses and writes the TU block of a transport query: a fixed 14-byte detail part kept as raw
 * bytes, then a TU id field whose width the caller passes in. Parsing and serializing must use the
 * same tuIdSize, because the block length is 14 plus that size, for example 34 bytes for a 20-byte
 * id field. Equality covers the detail bytes and the id, while toString shows only the id.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.communication.messages.StringConverterHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

/**
 * The TU block of a transport query: 14 bytes of detailed TU information, kept as they came, followed by the TU id.
 */
public class TuInfo {

    private static final int DETAILED_TU_INFO_BLOCK_SIZE = 14;

    private final byte[] details;
    private final String tuId;

    public TuInfo() {
        this.details = new byte[DETAILED_TU_INFO_BLOCK_SIZE];
        this.tuId = null;
    }

    public TuInfo(byte[] block, int tuIdSize) {
        ByteBuffer buffer = ByteBuffer.wrap(block);
        this.details = new byte[DETAILED_TU_INFO_BLOCK_SIZE];
        // Takes the first 14 bytes; a block shorter than that makes ByteBuffer throw
        // BufferUnderflowException.
        buffer.get(details);
        this.tuId = StringConverterHelper.convert(buffer, tuIdSize);
    }

    public byte[] serialize(int tuIdSize) {
        ByteBuffer buffer = ByteBuffer.allocate(DETAILED_TU_INFO_BLOCK_SIZE + tuIdSize);
        buffer.put(details);
        StringConverterHelper.addToBuffer(tuId, buffer, tuIdSize);
        return buffer.array();
    }

    public String getTuId() {
        return tuId;
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(details) + Objects.hashCode(tuId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TuInfo other = (TuInfo) obj;
        return Arrays.equals(details, other.details) && Objects.equals(tuId, other.tuId);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("tuId", tuId).toString();
    }
}
