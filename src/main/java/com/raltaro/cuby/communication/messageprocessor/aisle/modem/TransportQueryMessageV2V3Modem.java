/*
 * Encodes and decodes a transport query whose transport-unit block uses a 40-byte id, in a fixed
 * 77-byte big-endian telegram. The version number is a constructor argument and goes into the
 * header unchanged, while type, subtype and topic are fixed. Serialize writes header and body in
 * order. Deserialize reads the header through LifterAisleHeaderUtilities, then aisle id, lifter
 * id, y, side, the 54-byte block, queued count and flags.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.InputEventMessage;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;
import com.raltaro.cuby.communication.messages.aisle.TuInfo;

import java.nio.ByteBuffer;

public class TransportQueryMessageV2V3Modem implements IAisleLifterMessageModem {

    /**
     * The wider id is the only layout difference from the version 1 modem; the unit block grows to
     * 40 + 14 = 54 bytes.
     */
    private static final int TU_ID_SIZE  = 40;

    private final int TELEGRAM_TYPE = 2613; //0xA35
    private final int TELEGRAM_SUBTYPE = 0x00;
    private final int VERSION;
    private final int TOPIC = 0;
    /**
     * 12 header bytes, 8 bytes for aisle, lifter, y and side, 54 for the unit block, 2 for the
     * queue count and 1 flag byte give 77.
     */
    private final int SIZE = 77;


    private final int telegramSenderId;
    private final int telegramReceiverId;

    /**
     * Whatever version is given here is written into every header and returned by getVersion;
     * nothing checks its value.
     */
    public TransportQueryMessageV2V3Modem(int senderId, int receiverId, int version) {
        VERSION = version;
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
        // topic goes here
        buffer.putShort((short)TOPIC);
        
        // put message body next
        buffer.putShort((short)msg.getAisleId());
        buffer.putShort((short)msg.getLifterId());
        buffer.putShort((short)msg.getY());
        buffer.putShort((short)msg.getLifterSide().getCode());
        // TuInfo is asked for the 40-byte id width so the block comes out 54 bytes long; if it
        // returns more than the space left, put throws BufferOverflowException.
        buffer.put(msg.getTuInfo().serialize(TU_ID_SIZE));
        // Null is encoded as 0, so the receiver cannot tell an unknown count from an empty queue.
        int queuedTus = msg.getQueuedTusAtInput() == null ? 0 : msg.getQueuedTusAtInput();
        buffer.putShort((short)queuedTus);
        buffer.put((byte)msg.getQueryFlags());

        return buffer.array();
    }

    @Override
    public IMessage deserialize(byte[] data) {
        TTHeader header = LifterAisleHeaderUtilities.getHeaderWithTopic(data);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE);//read header, topic and offset

        int aisleId = 0xffff & buffer.getShort();
        int lifterId = 0xffff & buffer.getShort();
        int y = 0xffff & buffer.getShort();
        Side side = Side.forCode(0xffff & buffer.getShort());
        // Sized from the same TU_ID_SIZE as serialize, so both sides agree on the 54-byte block.
        byte[] barcode = new byte[TU_ID_SIZE + 14];
        buffer.get(barcode);
        TuInfo tuInfo = new TuInfo(barcode, TU_ID_SIZE);
        int queuedTus = 0xffff & buffer.getShort();
        int queryFlags = 0xff & buffer.get();

        return InputEventMessage.getBuilder().header(header).aisleId(aisleId)
                .lifterId(lifterId).y(y).side(side).barcode(tuInfo)
                .queryFlags(queryFlags).tuOnInput(queuedTus).build();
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
        return TOPIC;
    }

}
