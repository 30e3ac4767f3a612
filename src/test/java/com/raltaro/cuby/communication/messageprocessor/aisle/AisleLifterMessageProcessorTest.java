package com.raltaro.cuby.communication.messageprocessor.aisle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltaro.cuby.Side;
import com.raltaro.cuby.aisle.ConveyorDirectionType;
import com.raltaro.cuby.aisle.IAisleMessageReceiver;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.AckType;
import com.raltaro.cuby.communication.messages.aisle.AisleNotification;
import com.raltaro.cuby.communication.messages.aisle.AisleNotificationMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleNotificationType;
import com.raltaro.cuby.communication.messages.aisle.AisleShuttleState;
import com.raltaro.cuby.communication.messages.aisle.AisleShuttleStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleStatusRequestMessage;
import com.raltaro.cuby.communication.messages.aisle.ControlAisleMessage;
import com.raltaro.cuby.communication.messages.aisle.InputEventMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterConveyorStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterOrder;
import com.raltaro.cuby.communication.messages.aisle.LifterOrderMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterOrderType;
import com.raltaro.cuby.communication.messages.aisle.LifterStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterStatusType;
import com.raltaro.cuby.communication.messages.aisle.MaintenanceDoorsInfo;
import com.raltaro.cuby.communication.messages.aisle.MaintenanceRequestMessage;
import com.raltaro.cuby.communication.messages.aisle.MaintenanceResponseMessage;
import com.raltaro.cuby.communication.messages.aisle.PairingEventMessage;
import com.raltaro.cuby.communication.messages.aisle.TuAckOrder;
import com.raltaro.cuby.communication.messages.aisle.TuInfo;
import com.raltaro.cuby.communication.messages.aisle.TuOrder;
import com.raltaro.cuby.lifter.CubyLifterModule;
import com.raltaro.cuby.lifter.ILifterMessageReceiver;
import com.raltaro.cuby.lifter.LifterAddress;
import com.raltaro.cuby.lifter.LifterTransportLocation;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Drives an AisleLifterMessageProcessor set up as the driver side, node 201 talking to PLC 101,
 * with telegrams encoded by processors built for a given protocol. Each test checks that every
 * decoded message reaches the right recorder and equals what was sent. The recorders store every
 * callback in arrival order, so tests assert by list index. Further tests cover lifter order
 * limits, routing of unknown addresses and types, connection events reaching every receiver, and
 * the header of the telegrams the driver sends once a received telegram has shown it the protocol.
 */
class AisleLifterMessageProcessorTest {

    static final int CUBY = 201;
    static final int PLC = 101;
    /**
     * Metadata without an inbound telegram, handed along with every received telegram in these
     * tests.
     */
    static final Metadata META = new Metadata(null);
    /** 2026-06-12, with milliseconds that need both time stamp bytes. */
    static final long TIME_STAMP = 1_781_234_567_891L;

    /** Records what reaches an aisle, as a caller's receiver does. */
    static class AisleRecorder implements IAisleMessageReceiver {
        /**
         * Notifications, status messages, maintenance requests, pairing events and the strings
         * connect and disconnect land here in arrival order.
         */
        final List<Object> received = new ArrayList<>();

        @Override
        public void onNotificationMessage(AisleNotificationMessage message, Metadata metadata) {
            received.add(message);
        }

        @Override
        public void onStatusMessage(AisleStatusMessage message, Metadata metadata) {
            received.add(message);
        }

        @Override
        public void onMaintenanceRequest(MaintenanceRequestMessage message, Metadata metadata) {
            received.add(message);
        }

        @Override
        public void onPairingEvent(PairingEventMessage message, Metadata metadata) {
            received.add(message);
        }

        @Override
        public void onConnect() {
            received.add("connect");
        }

        @Override
        public void onDisconnect() {
            received.add("disconnect");
        }
    }

    /** Records what reaches a lifter, as a caller's receiver does. */
    static class LifterRecorder implements ILifterMessageReceiver {
        final List<Object> received = new ArrayList<>();

        @Override
        public LifterAddress getAddress() {
            // A fixed address of aisle 1, lifter 1; telegrams for other lifters must not reach
            // this recorder.
            return new LifterAddress(1, 1);
        }

        @Override
        public void onStatusMessage(LifterStatusMessage statusMessage, Metadata metadata) {
            received.add(statusMessage);
        }

        @Override
        public void onTransportQuery(InputEventMessage transportQueryMessage, Metadata metadata) {
            received.add(transportQueryMessage);
        }

        @Override
        public void onOrderAckMessage(LifterOrder<TuAckOrder> lifterTuAckOrder, Metadata metadata) {
            received.add(lifterTuAckOrder);
        }

        @Override
        public void onConnect() {
            received.add("connect");
        }

        @Override
        public void onDisconnect() {
            received.add("disconnect");
        }

        @Override
        public void onConveyorStatus(LifterConveyorStatusMessage lifterConveyorStatusMessage, Metadata metadata) {
            received.add(lifterConveyorStatusMessage);
        }
    }

    /**
     * JUnit creates a new test instance for each method by default, so both recorders start empty
     * in every test.
     */
    final AisleRecorder aisle = new AisleRecorder();
    final LifterRecorder lifter = new LifterRecorder();

    /** The driver's side, adapting to the protocol of the telegrams it receives. */
    AisleLifterMessageProcessor driver() {
        // Only the node ids are given; the aisle and the lifter registered here are the only
        // receivers that telegrams can reach.
        AisleLifterMessageProcessor driver = new AisleLifterMessageProcessor(CUBY, PLC);
        driver.addAisle(1, aisle);
        driver.addLifter(lifter);
        return driver;
    }

    /** Encodes what the PLC sends with the module's own modems of that protocol. */
    static byte[] plcSends(int protocol, IMessage message) {
        // The node ids are swapped relative to the driver, so the telegram carries PLC as sender
        // and CUBY as receiver.
        return new AisleLifterMessageProcessor(protocol, CubyLifterModule.buildAisleMessageProcessors(protocol, PLC, CUBY),
                CubyLifterModule.buildLifterMessageProcessors(protocol, PLC, CUBY)).handle(message);
    }

    static TuInfo tuInfo(String tuId, int tuIdSize) {
        // Builds a block the way the PLC does: detail bytes 1 to 14, then the UTF-8 id,
        // zero-filled up to tuIdSize; TU-4711 in a 20-byte field leaves 13 zero bytes.
        ByteBuffer block = ByteBuffer.allocate(14 + tuIdSize);
        block.put(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14}).put(tuId.getBytes(StandardCharsets.UTF_8));
        return new TuInfo(block.array(), tuIdSize);
    }

    static LifterOrder<TuAckOrder> orderAck() {
        // Two LHDs, with LHD 1 at y 5 holding one GET of TU-7 on side two, acknowledged as BUSY,
        // and acceleration and maximum speed both 100.
        return new LifterOrder.Builder<TuAckOrder>(2).lhdAssociatedWithY(1, 5).accelerationY(100).maxSpeedY(100)
                .addTuOrder(1, new TuAckOrder.Builder().location(new LifterTransportLocation(5, Side.TWO))
                        .orderType(LifterOrderType.GET).tuId("TU-7").ackType(AckType.BUSY))
                .build();
    }

    static byte[] orderAckTelegram(int protocol) {
        // The acknowledgement telegram is produced by encoding a lifter order message that holds
        // the ack order, and the driver decodes it as an acknowledgement.
        byte[] bytes = plcSends(protocol, LifterOrderMessage.getBuilder().aisleId(1).lifterId(1).orderId(42).lifterOrder(orderAck()).build());
        if (protocol >= 2) {
            // the V2/V3 modem writes no ack type, the PLC does: second TU block of LHD 1 (side two)
            ByteBuffer.wrap(bytes).putShort(28 + 58 + 2, (short) AckType.BUSY.getCode());
        }
        return bytes;
    }

    @ParameterizedTest
    @ValueSource(ints = {0, 2, 3})
    void plcTelegramsReachTheirReceivers(int protocol) {
        AisleLifterMessageProcessor driver = driver();

        // LHD 2 of two is occupied, at y 5 with LHD 1 associated and active order request 42; only
        // some decoded fields are compared, not the whole message.
        LifterStatusMessage lifterStatus = LifterStatusMessage.getBuilder().aisleId(1).lifterId(1).lifterStatus(LifterStatusType.AUTOMATIC)
                .lhdCount(2).setLhdOccupied(2, true).y(5).lhdAssociatedWithY(1).activeOrderRequest(42).build();
        assertTrue(driver.handle(plcSends(protocol, lifterStatus), META));
        LifterStatusMessage receivedStatus = (LifterStatusMessage) lifter.received.get(0);
        assertEquals(LifterStatusType.AUTOMATIC, receivedStatus.getLifterStatus());
        assertEquals(lifterStatus.getLhdOccupancy(), receivedStatus.getLhdOccupancy());
        assertEquals(5, receivedStatus.getY());
        assertEquals(42, receivedStatus.getActiveOrderRequest());

        // The TU id field is 20 bytes in protocol 0 and 40 bytes in protocols 2 and 3.
        int tuIdSize = protocol < 2 ? 20 : 40;
        InputEventMessage.Builder<?> query = InputEventMessage.getBuilder().aisleId(1).lifterId(1)
                .barcode(tuInfo("TU-4711", tuIdSize)).queryFlags(1);
        // y, side and the TU-on-input count are added only for protocols above 0.
        if (protocol > 0) {
            query.y(3).side(Side.ONE).tuOnInput(2);
        }
        assertTrue(driver.handle(plcSends(protocol, query.build()), META));
        // The decoded query must equal a freshly built one with the same values, and its TU id
        // must survive the fixed-size field.
        assertEquals(query.build(), lifter.received.get(1));
        assertEquals("TU-4711", ((InputEventMessage) lifter.received.get(1)).getTuInfo().getTuId());

        assertTrue(driver.handle(orderAckTelegram(protocol), META));
        // The driver hands the lifter a LifterOrder of TuAckOrder equal to the encoded one,
        // including the BUSY ack type.
        assertEquals(orderAck(), lifter.received.get(2));

        AisleStatusMessage aisleStatus = AisleStatusMessage.getBuilder().aisleId(1).numberOfLevels(12).warningSignalOn()
                .doorsOpened(new MaintenanceDoorsInfo.Builder().markMainDoor().build()).build();
        assertTrue(driver.handle(plcSends(protocol, aisleStatus), META));
        MaintenanceRequestMessage request = MaintenanceRequestMessage.getBuilder().aisleId(1)
                .requestedAccess(new MaintenanceDoorsInfo.Builder().markMaintenanceLevel(2).build()).build();
        assertTrue(driver.handle(plcSends(protocol, request), META));
        // The values differ by protocol so that the decoded event equals the sent one: lifter 0
        // and x 17 for protocol 0, lifter 1 and x 0 otherwise.
        PairingEventMessage pairing = PairingEventMessage.getBuilder().aisleId(1).level(4).side(Side.TWO)
                .lifterId(protocol == 0 ? 0 : 1).x(protocol == 0 ? 17 : 0).build();
        assertTrue(driver.handle(plcSends(protocol, pairing), META));
        // Aisle status, maintenance request and pairing event reach the aisle recorder in the
        // order they were sent, and each equals the sent message.
        assertEquals(List.of(aisleStatus, request, pairing), aisle.received);

        // Conveyor status is sent from protocol 1 on, so only runs 2 and 3 reach this block; it
        // becomes the fourth lifter message, at index 3.
        if (protocol >= 1) {
            LifterConveyorStatusMessage conveyor = LifterConveyorStatusMessage.getBuilder().aisleId(1).lifterId(1).level(3).side(Side.TWO)
                    .inputOccupiedCount(2).outputFreeCount(4).conveyorType(ConveyorDirectionType.INPUT).build();
            assertTrue(driver.handle(plcSends(protocol, conveyor), META));
            assertEquals(conveyor, lifter.received.get(3));
        }
        // Notifications are checked for protocols 2 and 3; the warning is the fourth aisle
        // message, after status, request and pairing.
        if (protocol >= 2) {
            ArrayList<AisleNotification> notifications = new ArrayList<>(List.of(new AisleNotification("F1P110", TIME_STAMP, 17)));
            AisleNotificationMessage notification = AisleNotificationMessage.getBuilder().aisleId(1)
                    .notificationType(AisleNotificationType.WARNING).notifications(notifications).build();
            assertTrue(driver.handle(plcSends(protocol, notification), META));
            AisleNotificationMessage received = (AisleNotificationMessage) aisle.received.get(3);
            assertEquals(AisleNotificationType.WARNING, received.getNotificationType());
            assertEquals("F1P110", received.getNotifications().get(0).getSchematicId());
            assertEquals(17, received.getNotifications().get(0).getNotificationCode());
            assertEquals(TIME_STAMP, received.getNotifications().get(0).getTimeStamp());

            ArrayList<AisleNotification> full = new ArrayList<>();
            // Fills the message to its maximum; the assertions below expect that maximum to be 64,
            // and codes 1 to 64 put code 64 last.
            for (int i = 0; i < AisleNotificationMessage.MAX_NUMBER_OF_NOTIFICATIONS; i++) {
                full.add(new AisleNotification("F1P" + i, TIME_STAMP, i + 1));
            }
            assertTrue(driver.handle(plcSends(protocol, AisleNotificationMessage.getBuilder().aisleId(1)
                    .notificationType(AisleNotificationType.WARNING).notifications(full).build()), META));
            List<AisleNotification> receivedFull = ((AisleNotificationMessage) aisle.received.get(4)).getNotifications();
            assertEquals(64, receivedFull.size());
            assertEquals(64, receivedFull.get(63).getNotificationCode());
        }
    }

    @Test
    void lifterOrderKeepsTheSmallestLimitOfItsOrdersAlsoInACopy() {
        // Two PUTs on LHD 1 set different limits and the GET on LHD 2 sets none; the order keeps
        // the minimum of each, min(50, 80) = 50 for acceleration and min(90, 70) = 70 for maximum
        // speed, so the GET without limits does not lower them.
        LifterOrder<TuOrder> order = new LifterOrder.Builder<TuOrder>(2).lhdAssociatedWithY(1, 5)
                .addTuOrder(1, new TuOrder.Builder().location(new LifterTransportLocation(5, Side.ONE)).orderType(LifterOrderType.PUT)
                        .accelerationY(50).maxSpeedY(90).tuId("TU-1"))
                .addTuOrder(1, new TuOrder.Builder().location(new LifterTransportLocation(5, Side.TWO)).orderType(LifterOrderType.PUT)
                        .accelerationY(80).maxSpeedY(70).tuId("TU-2"))
                .addTuOrder(2, new TuOrder.Builder().location(new LifterTransportLocation(6, Side.ONE)).orderType(LifterOrderType.GET)
                        .tuId("TU-3"))
                .build();
        assertEquals(50, order.getAccelerationY());
        assertEquals(70, order.getMaxSpeedY());

        // The copy made by copyAndStripOffLhdPart(2) holds two of the three TU orders and keeps
        // the limits 50 and 70.
        LifterOrder<TuOrder> copy = order.copyAndStripOffLhdPart(2);
        assertEquals(50, copy.getAccelerationY());
        assertEquals(70, copy.getMaxSpeedY());
        assertEquals(2, copy.getOrders().size());
    }

    @Test
    void telegramsOfUnknownAddressesOrTypesReachNoReceiverAndConnectionEventsReachAll() {
        AisleLifterMessageProcessor driver = driver();
        // Aisle 9 has no registered receiver, and lifter 2 of aisle 1 differs from the recorder's
        // address 1/1.
        driver.handle(plcSends(2, AisleStatusMessage.getBuilder().aisleId(9).build()), META);
        driver.handle(plcSends(2, LifterStatusMessage.getBuilder().aisleId(1).lifterId(2).lifterStatus(LifterStatusType.AUTOMATIC).build()), META);
        byte[] unknownType = plcSends(2, AisleStatusMessage.getBuilder().aisleId(1).build());
        // Byte 5 is the low byte of the big-endian type field at offset 4, so the changed type is
        // unknown and handle returns false.
        unknownType[5] = 1;
        assertFalse(driver.handle(unknownType, META));
        assertTrue(aisle.received.isEmpty());
        assertTrue(lifter.received.isEmpty());

        // Connection events are passed to every registered aisle and lifter.
        driver.onConnect();
        driver.onDisconnect();
        assertEquals(List.of("connect", "disconnect"), aisle.received);
        assertEquals(List.of("connect", "disconnect"), lifter.received);
    }

    @ParameterizedTest
    @ValueSource(ints = {0, 2, 3})
    void sentTelegramsCarryTheHeaderOfTheConnectionsProtocol(int protocol) {
        AisleLifterMessageProcessor driver = driver();
        ControlAisleMessage control = ControlAisleMessage.getBuilder().aisleId(1).switchWarningSignalOn().build();
        // Before any telegram has arrived, the driver returns null for an outgoing message.
        assertNull(driver.handle(control));
        // Receiving one aisle status in the tested protocol lets the driver encode the messages
        // below in that protocol.
        driver.handle(plcSends(protocol, AisleStatusMessage.getBuilder().aisleId(1).build()), META);

        LifterOrder<TuOrder> order = new LifterOrder.Builder<TuOrder>(2).lhdAssociatedWithY(1, 5)
                .addTuOrder(1, new TuOrder.Builder().location(new LifterTransportLocation(5, Side.ONE)).orderType(LifterOrderType.PUT)
                        .tuId("TU-9"))
                .build();
        IMessage[] messages = {
                LifterOrderMessage.getBuilder().aisleId(1).lifterId(1).orderId(3).lifterOrder(order).build(),
                control,
                AisleStatusRequestMessage.getBuilder().aisleId(1).build(),
                MaintenanceResponseMessage.getBuilder().aisleId(1).grantedAccess(new MaintenanceDoorsInfo.Builder().markMainDoor().build()).build(),
                AisleShuttleStatusMessage.getBuilder().aisleId(1).level(4).shuttleStatus(AisleShuttleState.AUTO).build()};
        // Type numbers are the prefix times 100 plus a code: protocol 0 gives 2411 for the lifter
        // order and 2430 for the other messages, while protocols 2 and 3 give 2611 and 2630.
        int prefix = protocol == 0 ? 24 : 26;
        int[] types = {prefix * 100 + 11, prefix * 100 + 30, prefix * 100 + 30, prefix * 100 + 30, prefix * 100 + 30};
        for (int i = 0; i < messages.length; i++) {
            ByteBuffer bytes = ByteBuffer.wrap(driver.handle(messages[i]));
            // The header is read as big-endian shorts: sender at offset 0, receiver at 2, type at
            // 4 and version at 8, where the version equals the protocol number.
            assertArrayEquals(new int[] {CUBY, PLC, types[i], protocol}, new int[] {bytes.getShort(0), bytes.getShort(2), bytes.getShort(4),
                    bytes.getShort(8)}, messages[i].toString());
            // The aisle id is read at offset 12 for the aisle messages; the lifter order at index
            // 0 has it at 14 in protocol 0 and at 16 in protocols 2 and 3.
            int aisleOffset = i > 0 ? 12 : protocol == 0 ? 14 : 16;
            assertEquals(1, bytes.getShort(aisleOffset), "aisle of " + messages[i]);
        }
    }
}
