/*
 * Encodes an OrderMessage into a fixed 29-byte array in the version 1 shuttle layout and decodes
 * such an array back. After the V1 header come order type, x, side, depth, TU ID and ACK type.
 * deserialize reads them in that same order, because the ByteBuffer position carries each read on
 * to the next field.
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

public class TransportMessageV1Modem implements IShuttleMessageModem {

    public static final int MESSAGE_TYPE = 2;

    private static final int TU_ID_SIZE = 20;
    /**
     * Evaluates to 29. allocate zero-fills the buffer and array() returns all of it, so any byte
     * that is not written is sent as zero.
     */
    private static final int SIZE = 2 + TU_ID_SIZE + 3 + 4;

    public byte[] serialize(IMessage current) {
        var msg = (OrderMessage) current;
        var order = msg.getOrder();
        var buffer = ByteBuffer.allocate(SIZE);
        ShuttleMessageModemUtilities.putHeaderV1(buffer, MESSAGE_TYPE, msg.getAisleId(), msg.getLevelId());
        buffer.put((byte) order.getOrderType().getCode());
        // Truncated to 16 bits and read back masked with 0xffff, so values in 0..65535 round-trip
        // but 70000 arrives as 4464.
        buffer.putShort((short) order.getX());
        if (order.getSide() != null) {
            buffer.put((byte) order.getSide().getCode());
        } else {
            buffer.put((byte) 0);
        }
        buffer.put((byte) order.getDepth());
        StringConverterHelper.addToBuffer(order.getTuId(), buffer, TU_ID_SIZE);
        buffer.put((byte) msg.getACKType().getCode());
        return buffer.array();
    }

    public IMessage deserialize(byte[] data) {
        var buffer = ByteBuffer.wrap(data);
        var header = ShuttleMessageModemUtilities.getHeaderV1(buffer);
        var orderBuilder = new ShuttleOrder.Builder();
        var orderType = OrderType.forCode(0xff & buffer.get());
        var x = 0xffff & buffer.getShort();
        var side = Side.forCode(0xff & buffer.get());
        var depth = 0xff & buffer.get();
        // V1 has no deltaI field, so it is fixed at 0. The TU ID is read after depth because
        // chained call arguments are evaluated left to right.
        orderBuilder.deltaI(0).orderType(orderType).depth(depth).side(side).x(x).tuId(StringConverterHelper.convert(buffer, TU_ID_SIZE));
        var order = orderBuilder.build();
        var ackType = AckType.forCode(0xff & buffer.get());
        return OrderMessage.getBuilder().header(header).order(order).ackType(ackType).build();
    }

    public int getSize() {
        return SIZE;
    }

    public int getType() {
        return MESSAGE_TYPE;
    }
}
