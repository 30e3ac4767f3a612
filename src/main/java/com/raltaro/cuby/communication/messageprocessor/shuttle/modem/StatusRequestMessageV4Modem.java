/*
 * Converts a status request to and from version 4 bytes. It is a header-only message whose V4/V5
 * header is also given the shuttle id, and the version number comes from getShuttleVersion so a
 * subclass can reuse it.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;
import com.raltaro.cuby.communication.messages.shuttle.StatusRequestMessage;

import java.nio.ByteBuffer;

public class StatusRequestMessageV4Modem implements IShuttleMessageModem {
    private static final int MESSAGE_TYPE = 5;
    /**
     * The array is exactly one V4/V5 header long, and no body follows.
     */
    private static final int SIZE = ShuttleMessageModemUtilities.V4V5_HEADER_SIZE;

    @Override
    public byte[] serialize(IMessage current) {
        StatusRequestMessage msg = (StatusRequestMessage) current;
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        ShuttleMessageModemUtilities.putHeaderV4V5(buffer, MESSAGE_TYPE, getShuttleVersion(), msg.getAisleId(), msg.getLevelId(), msg.getShuttledId());
        return buffer.array();
    }

    /**
     * Version written on serialize; the version 5 modem overrides only this.
     */
    protected int getShuttleVersion() {
        return 4;
    }

    @Override
    public StatusRequestMessage deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV4V5(buffer);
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
