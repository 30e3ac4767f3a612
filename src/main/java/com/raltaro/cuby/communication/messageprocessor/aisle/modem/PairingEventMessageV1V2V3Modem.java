/*
 * Encodes and decodes a pairing event as a fixed 19-byte big-endian telegram whose body holds
 * aisle id, lifter id, level and a one-byte side. It carries no x position. Every header value,
 * including the version, comes from the constructor, so the same layout is used for any version
 * passed in. Deserialize takes the header from LifterAisleHeaderUtilities and reads the body from
 * the offset that follows it.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.PairingEventMessage;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;

import java.nio.ByteBuffer;

public class PairingEventMessageV1V2V3Modem implements IAisleLifterMessageModem {

    /**
     * 12 header bytes plus 2+2+2 body bytes and one side byte give 19.
     */
    private final int SIZE = 19;

    private final int telegramSenderId;
    private final int telegramReceiverId;
    private final int telegramType;
    private final int telegramSubType;
    private final int version;
    private final int topic;

    /**
     * The caller chooses type, subtype, version and topic; they are written into every outgoing
     * header and reported by the getters.
     */
    public PairingEventMessageV1V2V3Modem(int senderId, int receiverId, int telegramType, int telegramSubType, int version, int topic) {
        telegramSenderId = senderId;
        telegramReceiverId = receiverId;
        this.telegramType = telegramType;
        this.telegramSubType = telegramSubType;
        this.version = version;
        this.topic = topic;
    }

    @Override
    public byte[] serialize(IMessage current) {
        PairingEventMessage msg = (PairingEventMessage) current;
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        // put header first
        buffer.putShort((short) telegramSenderId);
        buffer.putShort((short) telegramReceiverId);
        buffer.putShort((short) telegramType);
        buffer.putShort((short) telegramSubType);
        buffer.putShort((short) version);
        buffer.putShort((short) topic);

        // put message body next
        buffer.putShort((short) msg.getAisleId());
        // The lifter id takes the second body slot, so a reader expecting the x field there would
        // misread it.
        buffer.putShort((short) msg.getLifterId());
        buffer.putShort((short) msg.getLevel());
        // The side code is truncated to one byte and read back with 0xff, keeping codes 0 to 255
        // intact.
        buffer.put((byte)msg.getSide().getCode());
        return buffer.array();
    }

    @Override
    public IMessage deserialize(byte[] data) {
        TTHeader header = LifterAisleHeaderUtilities.getHeaderWithTopic(data);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE);//read header and offset
        int aisleId = 0xffff & buffer.getShort();
        int lifterId = 0xffff & buffer.getShort();
        int level = 0xffff & buffer.getShort();
        // The unsigned byte is mapped back to a Side through Side.forCode.
        Side side = Side.forCode(0xff & buffer.get());
        return PairingEventMessage.getBuilder().header(header)
                .aisleId(aisleId)
                .lifterId(lifterId)
                .level(level)
                .side(side)
                .build();
    }

    @Override
    public int getSize() {
        return SIZE;
    }

    @Override
    public int getType() {
        return telegramType;
    }

    @Override
    public int getSubType() {
        return telegramSubType;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public int getTopic() {
        return topic;
    }

}
