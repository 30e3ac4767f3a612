/*
 * Serializes and parses the lifter order telegram for versions 2 and 3, which share type 2611 and
 * a 260-byte layout; the version number is supplied at construction and is only written into the
 * header and reported. The fields before the order blocks match version 1 and take 28 bytes in
 * all, but each TU slot is 58 bytes because the TU id field is 40 bytes wide. Serialize places TU
 * orders by LHD number and side and leaves the ack type bytes at zero, while deserialize reads all
 * four slots and rebuilds acknowledged TU orders from those with a nonzero order type.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.StringConverterHelper;
import com.raltaro.cuby.communication.messages.aisle.AckType;
import com.raltaro.cuby.communication.messages.aisle.LifterOrder;
import com.raltaro.cuby.communication.messages.aisle.LifterOrderMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterOrderType;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;
import com.raltaro.cuby.communication.messages.aisle.TuAckOrder;
import com.raltaro.cuby.communication.messages.aisle.TuOrder;
import com.raltaro.cuby.lifter.LifterTransportLocation;

import java.nio.ByteBuffer;

/**
 * A class representing V2 and V3 for order message. Compared to v1, the TU id block
 * is 40 bytes long.
 */
public class LifterOrderMessageV2V3Modem implements IAisleLifterMessageModem {
    private final int TELEGRAM_TYPE = 2611;
    private final int TELEGRAM_SUBTYPE = 0;
    /**
     * Set per instance, so the same layout is labelled version 2 or 3 in the header depending on
     * the constructor argument.
     */
    private final int VERSION;
    private final int TOPIC = 0;
    /**
     * 260 is a 12-byte header plus 16 bytes of order fields plus two LHD blocks of 2 × 58 = 116
     * bytes.
     */
    private final int SIZE = 260;

    private final int telegramSenderId;
    private final int telegramReceiverId;


    private static final int LHD_BLOCK_COUNT = 2;
    private static final int TU_BLOCK_COUNT_PER_LHD = 2;
    private static final int DETAILED_TU_INFO_BLOCK_SIZE = 14;
    private static final int TU_ID_BLOCK_SIZE = 40;
    //order type + ack type + detailed info + tu id
    private static final int TU_ORDER_BLOCK_SIZE = 2 + 2 + DETAILED_TU_INFO_BLOCK_SIZE + TU_ID_BLOCK_SIZE;
    /**
     * With 40-byte TU ids a slot is 2 + 2 + 14 + 40 = 58 bytes, and an LHD block is 116 bytes.
     */
    private static final int LHD_ORDER_BLOCK_SIZE = TU_ORDER_BLOCK_SIZE * TU_BLOCK_COUNT_PER_LHD;

    private static final ImmutableMap<Integer, LifterOrderType> ORDER_TYPES =
            ImmutableMap.of(14011, LifterOrderType.GET,
                    14021, LifterOrderType.PUT,
                    14001, LifterOrderType.MOVE);

    /**
     * Any int is accepted as the version; it is cast to short when written, so only its low 16
     * bits reach the telegram.
     */
    public LifterOrderMessageV2V3Modem(int senderId, int receiverId, int version) {
        VERSION = version;
        this.telegramSenderId = senderId;
        this.telegramReceiverId = receiverId;
    }

    @Override
    public byte[] serialize(IMessage current) {
        LifterOrderMessage msg = (LifterOrderMessage) current;
        LifterOrder<?> orderMessage = msg.getLifterOrder();

        // Zero-filled allocation leaves unused slots and skipped fields as zeros.
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        //header
        buffer.putShort((short) telegramSenderId)
                .putShort((short) telegramReceiverId)
                .putShort((short) TELEGRAM_TYPE)
                .putShort((short) TELEGRAM_SUBTYPE)
                .putShort((short) VERSION)
                .putShort((short) TOPIC);

        buffer.putInt(msg.getOrderId())
                .putShort((short) msg.getAisleId())
                .putShort((short) msg.getLifterId())
                .putShort((short) orderMessage.getY())
                .putShort((short) orderMessage.getLhdAssociatedWithY())
                .putShort((short) orderMessage.getAccelerationY())
                .putShort((short) orderMessage.getMaxSpeedY());

        int startOrderBlocks = buffer.position();

        for (int lhd : orderMessage.getOrders().keySet()) {
            ImmutableSet<?> tuOrders = orderMessage.getOrders().get(lhd);
            // With 1-based LHD numbers, LHD 1 starts at offset 28 and LHD 2 at 28 + 116 = 144.
            int startLhdBlock = startOrderBlocks + (lhd - 1) * LHD_ORDER_BLOCK_SIZE;
            buffer.position(startLhdBlock);
            for (Object object : tuOrders) {
                TuOrder order;
                if (object instanceof TuOrder) {
                    order = (TuOrder) object;
                } else if (object instanceof TuAckOrder) {
                    order = ((TuAckOrder) object).getTuOrder();
                } else {
                    continue;
                }
                // A side TWO order moves to the second slot, for example offset 144 + 58 = 202 for
                // LHD 2; other sides write at the current position.
                if (order.getSide() == Side.TWO) {
                    buffer.position(startLhdBlock + TU_ORDER_BLOCK_SIZE);
                }
                // The ack type of a TuAckOrder is not written here, so those two bytes stay zero
                // on the wire.
                buffer.putShort((short) order.getOrderType().getCode())
                        //skip ack type and detailed info
                        .position(buffer.position() + DETAILED_TU_INFO_BLOCK_SIZE + 2);
                // The TU id takes a 40-byte field starting 18 bytes into the slot.
                StringConverterHelper.addToBuffer(order.getTuId(), buffer, TU_ID_BLOCK_SIZE);
            }
        }
        return buffer.array();
    }

    @Override
    public IMessage deserialize(byte[] data) {
        TTHeader header = LifterAisleHeaderUtilities.getHeaderWithoutTopic(data);
        ByteBuffer buf = ByteBuffer.wrap(data);
        // Parsing starts after the header with topic, at the order id.
        buf.position(LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE);
        int orderId = 0xFFFFFFFF & buf.getInt();
        int aisleId = 0xFFFF & buf.getShort();
        int lifterId = 0xFFFF & buf.getShort();

        LifterOrder.Builder<TuAckOrder> builder = new LifterOrder.Builder<>(LHD_BLOCK_COUNT);

        int y = 0xFFFF & buf.getShort();
        int lhdAssociatedWithY = 0xFFFF & buf.getShort();
        int acceleration = 0xFFFF & buf.getShort();
        int maxSpeed = 0xFFFF & buf.getShort();
        builder.accelerationY(acceleration);
        builder.maxSpeedY(maxSpeed);

        // Y and its LHD are set before the slots are read because each slot's level is computed
        // from them.
        builder.lhdAssociatedWithY(lhdAssociatedWithY, y);

        for (int i = 0; i < LHD_BLOCK_COUNT; i++) {
            for (int j = 0; j < TU_BLOCK_COUNT_PER_LHD; j++) {
                int orderType = 0xFFFF & buf.getShort();
                int ackType = 0xFFFF & buf.getShort();
                buf.position(buf.position() + DETAILED_TU_INFO_BLOCK_SIZE);

                // A zero order type marks an empty slot; the else branch skips its 40 TU id bytes
                // so the following slots stay aligned on 58-byte steps.
                if (orderType > 0) {
                    String tuId = StringConverterHelper.convert(buf, TU_ID_BLOCK_SIZE);
                    int lhd = i + 1;
                    int level = LifterOrder.yOfLhd(y, lhdAssociatedWithY, lhd);
                    // Slot 0 of each block is side ONE and slot 1 side TWO, matching where
                    // serialize writes them.
                    Side side = j == 0 ? Side.ONE : Side.TWO;
                    LifterTransportLocation loc = new LifterTransportLocation(level, side);
                    TuAckOrder.Builder tuOrder = new TuAckOrder.Builder().location(loc)
                            .ackType(AckType.forCode(ackType))
                            .orderType(ORDER_TYPES.get(orderType))
                            .tuId(tuId);
                    builder.addTuOrder(lhd, tuOrder);
                } else {
                    buf.position(buf.position() + TU_ID_BLOCK_SIZE);
                }
            }
        }
        LifterOrder<TuAckOrder> orderAck = builder.build();
        return LifterOrderMessage.getBuilder()
                .header(header)
                .orderId(orderId)
                .aisleId(aisleId)
                .lifterId(lifterId)
                .lifterOrder(orderAck)
                .build();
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
        // Topic 0 is the value serialize writes into the header.
        return TOPIC;
    }
}
