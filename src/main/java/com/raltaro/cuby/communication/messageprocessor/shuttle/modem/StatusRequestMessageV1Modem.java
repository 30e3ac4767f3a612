/*
 * Converts a status request to and from version 1 bytes. The message is only a V1 header of type 5
 * carrying aisle and level, and deserialize rebuilds it from the parsed header alone.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;
import com.raltaro.cuby.communication.messages.shuttle.StatusRequestMessage;

import java.nio.ByteBuffer;

public class StatusRequestMessageV1Modem implements IShuttleMessageModem {
    public static final int MESSAGE_TYPE = 5;
    /**
     * The array is exactly one header long, so there is no body to write or read.
     */
    private static final int SIZE = ShuttleMessageModemUtilities.V1_HEADER_SIZE;

    @Override
    public byte[] serialize(IMessage current) {
        StatusRequestMessage msg = (StatusRequestMessage) current;
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        // Message type 5 in the header is what tells a request apart from a status message of type
        // 1.
        ShuttleMessageModemUtilities.putHeaderV1(buffer, MESSAGE_TYPE, msg.getAisleId(), msg.getLevelId());
        return buffer.array();
    }

    @Override
    public StatusRequestMessage deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV1(buffer);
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
