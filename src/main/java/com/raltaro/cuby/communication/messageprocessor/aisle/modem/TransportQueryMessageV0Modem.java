/*
 * Encodes and decodes a transport query in the older layout, whose header has no topic field.
 * Type, subtype and version are constants and only the sender and receiver come from the
 * constructor. The 49-byte telegram holds a 10-byte header, aisle id, lifter id, a 34-byte
 * transport-unit block and one flag byte. Deserialize parses the header with the topic-free helper
 * and rebuilds an InputEventMessage.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.InputEventMessage;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;
import com.raltaro.cuby.communication.messages.aisle.TuInfo;

import java.nio.ByteBuffer;

public class TransportQueryMessageV0Modem implements IAisleLifterMessageModem {

    /**
     * Width of the id part of the transport-unit block; the block as a whole is this plus 14
     * bytes, here 34.
     */
    private static final int TU_ID_SIZE  = 20;

    private final int TELEGRAM_TYPE = 2413;
    private final int TELEGRAM_SUBTYPE = 0x00;
    private final int VERSION = 0;
    /**
     * 10 header bytes plus 2 + 2 + 34 + 1 body bytes equals 49.
     */
    private final int SIZE = 49;


    private final int telegramSenderId;
    private final int telegramReceiverId;

    public TransportQueryMessageV0Modem(int senderId, int receiverId) {
        telegramSenderId = senderId;
        telegramReceiverId = receiverId;
    }

    @Override
    public byte[] serialize(IMessage current) {
        InputEventMessage msg = (InputEventMessage)current;
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        // put header first
        buffer.putShort((short)telegramSenderId);
        buffer.putShort((short)telegramReceiverId);
        buffer.putShort((short)TELEGRAM_TYPE);
        buffer.putShort((short)TELEGRAM_SUBTYPE);
        // version goes here
        buffer.putShort((short)VERSION);

        // put message body next
        buffer.putShort((short)msg.getAisleId());
        buffer.putShort((short)msg.getLifterId());
        // TuInfo must produce exactly TU_ID_SIZE + 14 bytes so that the flag byte lands at its
        // fixed offset; more than fits makes put throw BufferOverflowException.
        buffer.put(msg.getTuInfo().serialize(TU_ID_SIZE));
        buffer.put((byte)msg.getQueryFlags());

        return buffer.array();
    }

    @Override
    public IMessage deserialize(byte[] data) {
        // This layout has no topic, so the header is read with the topic-free variant and its
        // matching offset.
        TTHeader header = LifterAisleHeaderUtilities.getHeaderWithoutTopic(data);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(LifterAisleHeaderUtilities.HEADER_WITHOUT_TOPIC_SIZE);//read header and offset

        int aisleId = 0xffff & buffer.getShort();
        int lifterId = 0xffff & buffer.getShort();
        // Fixed 34-byte block that TuInfo splits using the same TU_ID_SIZE.
        byte[] barcode = new byte[TU_ID_SIZE + 14];
        buffer.get(barcode);
        TuInfo tuInfo = new TuInfo(barcode, TU_ID_SIZE);
        int queryFlags = 0xff & buffer.get();

        return InputEventMessage.getBuilder().header(header).aisleId(aisleId).lifterId(lifterId)
                .barcode(tuInfo).queryFlags(queryFlags).build();
    }

    @Override
    public int getSize() {
        return SIZE;
    }

    @Override
    public int getType() {
        return TELEGRAM_TYPE;
    }

    @Override
    public int getSubType() {
        return TELEGRAM_SUBTYPE;
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public int getTopic() {
        // -1 signals that this telegram layout carries no topic.
        return -1;
    }

}
