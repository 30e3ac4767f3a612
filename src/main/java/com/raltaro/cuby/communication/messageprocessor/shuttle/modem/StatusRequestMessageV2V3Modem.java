/*
 * Converts a status request to and from the shared version 2 and 3 header format. The message has
 * no body, and the version chosen at construction is written into each serialized header.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;
import com.raltaro.cuby.communication.messages.shuttle.StatusRequestMessage;

import java.nio.ByteBuffer;

public class StatusRequestMessageV2V3Modem implements IShuttleMessageModem {
    private static final int MESSAGE_TYPE = 5;
    private static final int SIZE = ShuttleMessageModemUtilities.V2V3_HEADER_SIZE;
    private final int version;

    /**
     * Rejects any version other than 2 or 3 with an IllegalArgumentException, so no usable modem
     * exists for another version.
     */
    public StatusRequestMessageV2V3Modem(int version) {
        this.version = version;

        if (version != 2 && version != 3) {
            throw new IllegalArgumentException("Only protocol versions 2 and 3 are supported for " + getClass().getName());
        }
    }

    @Override
    public byte[] serialize(IMessage current) {
        StatusRequestMessage msg = (StatusRequestMessage) current;
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        ShuttleMessageModemUtilities.putHeaderV2V3(buffer, MESSAGE_TYPE, version, msg.getAisleId(), msg.getLevelId());
        return buffer.array();
    }

    @Override
    public StatusRequestMessage deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // The version given to the constructor plays no part here; the header is parsed as it
        // arrives.
        ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV2V3(buffer);
        return StatusRequestMessage
                .getBuilder()
                .header(header)
                .build();
    }

    @Override
    public int getSize() {
        return SIZE;
    }

    @Override
    public int getType() {
        return MESSAGE_TYPE;
    }
}
