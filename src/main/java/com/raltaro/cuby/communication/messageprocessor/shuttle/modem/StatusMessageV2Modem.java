/*
 * Converts a shuttle status message to and from the version 2 byte layout. Beyond the version 1
 * fields, this layout adds a status flag and the active order's X and Z acceleration and speed
 * limits, its length, width, height, deltaI and weight. serialize writes a V2/V3 header carrying
 * the version, then an optional six-byte shuttle id, then every field in a fixed order.
 * deserialize reads them back in that same order, so any field added or moved must be changed in
 * both methods. Only the total array length shows whether an id is present.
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

public class StatusMessageV2Modem implements IShuttleMessageModem {
    private static final int MESSAGE_TYPE = 1;
    private static final int TU_ID_SIZE = 20;
    /**
     * Length without a shuttle id; the body fields after the id take 45 of these bytes, 20 of them
     * for the transport-unit id.
     */
    private static final int SIZE_WITH_OUT_ID = 50;
    private static final int ID_SIZE = 6;
    private static final int SIZE = SIZE_WITH_OUT_ID + ID_SIZE;
    private static final int VERSION = 2;

    @Override
    public byte[] serialize(IMessage current) {
        StatusMessage msg = (StatusMessage) current;
        ShuttleOrder activeOrder = msg.getActiveOrder();
        // A present shuttle id makes the array 56 bytes; a missing one makes it 50.
        ByteBuffer buffer = ByteBuffer.allocate(msg.getShuttledId() != null ? SIZE : SIZE_WITH_OUT_ID);

        ShuttleMessageModemUtilities.putHeaderV2V3(buffer, MESSAGE_TYPE, VERSION, msg.getAisleId(), msg.getLevelId());
        if (msg.getShuttledId() != null) {
            buffer.put(ShuttleMessageModemUtilities.convertToByte(msg.getShuttledId()));
        }
        buffer.putShort((short) msg.getCurrentX());
        buffer.put((byte) msg.getShuttleMode().getCode());
        buffer.put((byte) msg.getOccupancyState().getCode());
        // The status flag is written as two bytes, so a value above 65535 loses its high bits.
        buffer.putShort((short) msg.getStatusFlag());
        buffer.put((byte) activeOrder.getOrderType().getCode()); //NOSONAR
        buffer.putShort((short) activeOrder.getX());

        if (activeOrder.getSide() != null) {
            buffer.put((byte) activeOrder.getSide().getCode());
        } else {
            buffer.put((byte) 0);
        }

        buffer.put((byte) msg.getActiveOrder().getDepth());

        // Accelerations and speed limits take one byte each, so a value of 300 is sent as 44 and
        // read back as 44.
        buffer.put((byte) activeOrder.getAccelerationX());
        buffer.put((byte) activeOrder.getMaxSpeedX());

        buffer.put((byte) activeOrder.getAccelerationZ());
        buffer.put((byte) activeOrder.getMaxSpeedZ());

        buffer.putShort((short) activeOrder.getLength());
        buffer.putShort((short) activeOrder.getWidth());
        buffer.putShort((short) activeOrder.getHeight());
        // deltaI is cast to short like the other fields, but deserialize reads it back signed, so
        // -2 survives the round trip as -2.
        buffer.putShort((short) activeOrder.getDeltaI());
        buffer.putShort((short) activeOrder.getWeight());

        StringConverterHelper.addToBuffer(activeOrder.getTuId(), buffer, TU_ID_SIZE);
        return buffer.array();
    }

    @Override
    public StatusMessage deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV2V3(buffer);

        byte[] shuttleId;
        // Only exactly SIZE bytes means a shuttle id is present; any other length is read as
        // having none.
        if (data.length == SIZE) {
            shuttleId = new byte[ID_SIZE];
            buffer.get(shuttleId);
        } else {
            shuttleId = null;
        }
        int currentX = 0xffff & buffer.getShort();
        int shuttleModeCode = 0xff & buffer.get();
        int occupancyStateCode = 0xff & buffer.get();
        int statusFlag = 0xffff & buffer.getShort();
        OrderType orderType = OrderType.forCode(0xff & buffer.get());
        int transportX = 0xffff & buffer.getShort();
        Side side = Side.forCode(0xff & buffer.get());
        int depth = 0xff & buffer.get();
        int accelerationX = 0xff & buffer.get();
        int maxSpeedX = 0xff & buffer.get();
        int accelerationZ = 0xff & buffer.get();
        int maxSpeedZ = 0xff & buffer.get();
        int length = 0xffff & buffer.getShort();
        int width = 0xffff & buffer.getShort();
        int height = 0xffff & buffer.getShort();
        // Without a mask the short keeps its sign: bytes 0xFF 0xFE give -2 here, whereas the
        // masked fields would give 65534.
        int deltaI = buffer.getShort(); // leave sign!!!
        int weight = 0xffff & buffer.getShort();
        String tuId = StringConverterHelper.convert(buffer, TU_ID_SIZE);

        ShuttleOrder activeOrder = new ShuttleOrder.Builder()
                .orderType(orderType)
                .length(length)
                .width(width)
                .height(height)
                .deltaI(deltaI)
                .weight(weight)
                .accelerationX(accelerationX)
                .maxSpeedX(maxSpeedX)
                .accelerationZ(accelerationZ)
                .maxSpeedZ(maxSpeedZ)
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
                .statusFlag(statusFlag)
                .occupancyStateCode(occupancyStateCode)
                .activeOrder(activeOrder)
                .build();
    }

    /**
     * Reports the length that includes the shuttle id, even though serialize returns
     * SIZE_WITH_OUT_ID bytes when the id is null.
     */
    @Override
    public int getSize() {
        return SIZE;
    }

    @Override
    public int getType() {
        return MESSAGE_TYPE;
    }
}
