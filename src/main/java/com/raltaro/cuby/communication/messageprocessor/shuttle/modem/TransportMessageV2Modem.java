/*
 * Encodes and decodes the version 2 layout of an OrderMessage as a fixed 45-byte array, with a
 * V2/V3 header that carries VERSION. It adds one-byte acceleration and maximum speed values for X
 * and Z to the V1 field set, plus five 16-bit fields for length, width, height, deltaI and weight.
 * deserialize reads every field into locals in the order serialize writes them, then assembles the
 * order and message. Reordering either side shifts every later field.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.StringConverterHelper;
import com.raltaro.cuby.communication.messages.shuttle.AckType;
import com.raltaro.cuby.communication.messages.shuttle.OrderMessage;
import com.raltaro.cuby.communication.messages.shuttle.OrderType;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleOrder;

import java.nio.ByteBuffer;

public class TransportMessageV2Modem implements IShuttleMessageModem {

    private static final int MESSAGE_TYPE = 2;
    private static final int TU_ID_SIZE = 20;
    private static final int SIZE = 45;
    private static final int VERSION = 2;

    public byte[] serialize(IMessage current) {
        var msg = (OrderMessage) current;
        var order = msg.getOrder();
        var buffer = ByteBuffer.allocate(SIZE);
        ShuttleMessageModemUtilities.putHeaderV2V3(buffer, MESSAGE_TYPE, VERSION, msg.getAisleId(), msg.getLevelId());
        buffer.put((byte) order.getOrderType().getCode());
        buffer.putShort((short) order.getX());
        if (order.getSide() != null) {
            buffer.put((byte) order.getSide().getCode());
        } else {
            buffer.put((byte) 0);
        }
        buffer.put((byte) order.getDepth());
        // Each of these four values is truncated to one byte and masked with 0xff on the way back,
        // so only 0..255 survives; for example, 300 arrives as 44.
        buffer.put((byte) order.getAccelerationX());
        buffer.put((byte) order.getMaxSpeedX());
        buffer.put((byte) order.getAccelerationZ());
        buffer.put((byte) order.getMaxSpeedZ());
        buffer.putShort((short) order.getLength());
        buffer.putShort((short) order.getWidth());
        buffer.putShort((short) order.getHeight());
        // deltaI is the only short read back signed, so -1 (written as 0xFFFF) returns as -1. The
        // other shorts come back masked to 0..65535.
        buffer.putShort((short) order.getDeltaI());
        buffer.putShort((short) order.getWeight());
        StringConverterHelper.addToBuffer(order.getTuId(), buffer, TU_ID_SIZE);
        buffer.put((byte) msg.getACKType().getCode());
        return buffer.array();
    }

    public IMessage deserialize(byte[] data) {
        var buffer = ByteBuffer.wrap(data);
        var header = ShuttleMessageModemUtilities.getHeaderV2V3(buffer);
        var orderType = OrderType.forCode(0xff & buffer.get());
        var x = 0xffff & buffer.getShort();
        var side = Side.forCode(0xff & buffer.get());
        var depth = 0xff & buffer.get();
        var accelerationX = 0xff & buffer.get();
        var maxSpeedX = 0xff & buffer.get();
        var accelerationZ = 0xff & buffer.get();
        var maxSpeedZ = 0xff & buffer.get();
        var length = 0xffff & buffer.getShort();
        var width = 0xffff & buffer.getShort();
        var height = 0xffff & buffer.getShort();
        // Unlike the neighbouring fields, this has no 0xffff mask, so the value keeps its sign in
        // the range -32768..32767.
        int deltaI = buffer.getShort();
        var weight = 0xffff & buffer.getShort();
        // Consumes the TU ID field. It must come after weight and before the ACK byte to match the
        // write order in serialize.
        String tuId =  StringConverterHelper.convert(buffer, TU_ID_SIZE);
        var ackType = AckType.forCode(0xff & buffer.get());
        var order = new ShuttleOrder.Builder()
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
                .x(x)
                .tuId(tuId);
        return OrderMessage.getBuilder().header(header).order(order).ackType(ackType).build();
    }

    public int getSize() {
        return SIZE;
    }

    public int getType() {
        return MESSAGE_TYPE;
    }
}
