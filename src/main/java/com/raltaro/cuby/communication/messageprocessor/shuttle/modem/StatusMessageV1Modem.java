/*
 * Converts a shuttle status message to and from the version 1 byte layout. serialize writes a V1
 * header, an optional six-byte shuttle id, the shuttle position, mode and occupancy codes, and
 * then the active order's type, position, side, depth and transport-unit id. deserialize reads the
 * same fields in the same order and rebuilds the message through its builder. Only the total
 * length shows whether a shuttle id is present, so SIZE and SIZE_WITH_OUT_ID must stay in step
 * with the fields written.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.StringConverterHelper;
import com.raltaro.cuby.communication.messages.shuttle.OrderType;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleOrder;
import com.raltaro.cuby.communication.messages.shuttle.StatusMessage;

import java.nio.ByteBuffer;

public class StatusMessageV1Modem implements IShuttleMessageModem {
    private static final int MESSAGE_TYPE = 1;
    private static final int TU_ID_SIZE = 20;
    /**
     * Length of the message when no shuttle id is sent; the body fields after the id take 29 of
     * these bytes (2+1+1+1+2+1+1+20).
     */
    private static final int SIZE_WITH_OUT_ID = 32;
    private static final int ID_SIZE = 6;
    private static final int SIZE = SIZE_WITH_OUT_ID + ID_SIZE;

    @Override
    public byte[] serialize(IMessage current) {
        StatusMessage msg = (StatusMessage) current;
        ShuttleOrder activeOrder = msg.getActiveOrder();
        ByteBuffer buffer;

        // The id is written only when present, so the buffer is sized to match: a missing id gives
        // a 32-byte array and a present one gives 38 bytes.
        if (msg.getShuttledId() != null) {
            buffer = ByteBuffer.allocate(SIZE);
        } else {
            buffer = ByteBuffer.allocate(SIZE_WITH_OUT_ID);
        }

        ShuttleMessageModemUtilities.putHeaderV1(buffer, MESSAGE_TYPE, msg.getAisleId(), msg.getLevelId());
        if (msg.getShuttledId() != null) {
            buffer.put(ShuttleMessageModemUtilities.convertToByte(msg.getShuttledId()));
        }
        // Narrowing casts keep only the low bits, so a currentX of 70000 goes out as 4464, and
        // deserialize reads it back as unsigned.
        buffer.putShort((short) msg.getCurrentX());
        buffer.put((byte) msg.getShuttleMode().getCode());
        buffer.put((byte) msg.getOccupancyState().getCode());
        buffer.put((byte) activeOrder.getOrderType().getCode()); //NOSONAR
        buffer.putShort((short) activeOrder.getX());
        // A null side is sent as code 0, so the layout keeps its fixed length.
        if (activeOrder.getSide() != null) {
            buffer.put((byte) activeOrder.getSide().getCode());
        } else {
            buffer.put((byte) 0);
        }
        buffer.put((byte) msg.getActiveOrder().getDepth());
        StringConverterHelper.addToBuffer(activeOrder.getTuId(), buffer, TU_ID_SIZE);
        return buffer.array();
    }

    @Override
    public StatusMessage deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV1(buffer);
        byte[] shuttleId;
        // Only an array of exactly SIZE bytes is taken as carrying a shuttle id; any other length
        // is read as having none.
        if (data.length == SIZE) {
            shuttleId = new byte[ID_SIZE];
            buffer.get(shuttleId);
        } else {
            shuttleId = null;
        }
        // Masking turns the signed short into an unsigned value, so bytes 0xFF 0xFE give 65534
        // rather than -2.
        int currentX = 0xffff & buffer.getShort();
        int shuttleModeCode = 0xff & buffer.get();
        int occupancyStateCode = 0xff & buffer.get();
        OrderType orderType = OrderType.forCode(0xff & buffer.get());
        int transportX = 0xffff & buffer.getShort();
        Side side = Side.forCode(0xff & buffer.get());
        int depth = 0xff & buffer.get();
        String tuId = StringConverterHelper.convert(buffer, TU_ID_SIZE);

        // Version 1 carries no deltaI, so it is fixed at 0.
        ShuttleOrder activeOrder = new ShuttleOrder.Builder()
                .deltaI(0)
                .orderType(orderType)
                .depth(depth)
                .side(side)
                .x(transportX)
                .tuId(tuId);

        return StatusMessage
                .getBuilder()
                .header(header)
                .shuttleId(shuttleId)
                .currentX(currentX)
                .shuttleModeCode(shuttleModeCode)
                .occupancyStateCode(occupancyStateCode)
                .activeOrder(activeOrder)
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
