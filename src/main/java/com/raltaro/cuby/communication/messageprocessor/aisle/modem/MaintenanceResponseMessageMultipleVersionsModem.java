/*
 * Converts a maintenance access response, which carries the granted door accesses, to and from a
 * fixed 16-byte big-endian telegram. Header values come from the constructor, so one class covers
 * every version that shares the layout. Serialize writes six header shorts, the aisle id and a
 * 2-byte door block. Deserialize reads the header through LifterAisleHeaderUtilities, skips to the
 * body and rebuilds a MaintenanceResponseMessage from the aisle id and door bytes.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.MaintenanceDoorsInfo;
import com.raltaro.cuby.communication.messages.aisle.MaintenanceResponseMessage;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaintenanceResponseMessageMultipleVersionsModem implements IAisleLifterMessageModem {
    private final Logger LOG = LoggerFactory.getLogger(MaintenanceResponseMessageMultipleVersionsModem.class);

    /**
     * 16 bytes in total: six 2-byte header fields, a 2-byte aisle id and a 2-byte granted-access
     * block.
     */
    private final int SIZE = 16;
    
    private final int telegramSenderId;
    private final int telegramReceiverId;
    private final int telegramType;
    private final int telegramSubType;
    private final int version;
    private final int topic;

    public MaintenanceResponseMessageMultipleVersionsModem(int senderId, int receiverId, int telegramType, int telegramSubType, int version, int topic) {
        telegramSenderId = senderId;
        telegramReceiverId = receiverId;
        this.telegramType = telegramType;
        this.telegramSubType = telegramSubType;
        this.version = version;
        this.topic = topic;
    }

    @Override
    public byte[] serialize(IMessage current) {
        MaintenanceResponseMessage msg = (MaintenanceResponseMessage) current;
        // Big-endian by default; allocate zero-fills, so the array is complete even if a put
        // writes fewer bytes.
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
        // The granted-access block must fit the last 2 bytes; a longer array makes put throw
        // BufferOverflowException.
        buffer.put(msg.getGrantedAccesses().serialize());
        return buffer.array();
    }

    @Override
    public IMessage deserialize(byte[] data) {
        TTHeader header = LifterAisleHeaderUtilities.getHeaderWithTopic(data);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE);//read header and offset
        // The unsigned read gives 0 to 65535, so an aisle id of 40000 survives the trip even
        // though the short holds -25536.
        int aisleId = 0xffff & buffer.getShort();
        // Two bytes, the same width serialize reserves for the door block.
        byte[] doorsInfo = new byte[2];
        buffer.get(doorsInfo);
        MaintenanceDoorsInfo accessDoors = new MaintenanceDoorsInfo(doorsInfo);
        return MaintenanceResponseMessage.getBuilder().header(header)
                .aisleId(aisleId)
                .grantedAccess(accessDoors).build();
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
