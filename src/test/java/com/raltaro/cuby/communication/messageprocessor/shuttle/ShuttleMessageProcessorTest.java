/*
 * Tests the shuttle message processor for protocol versions 1 to 5. It encodes each message, feeds
 * the bytes back in, and uses a recording handler in place of the caller. Each round trip builds a
 * new processor around the one Recorder, so assertions read the newest entry of its list. Other
 * tests check exact byte sizes and header bytes of encoded orders and requests, the refusal of an
 * unknown type or a short frame, and the status modems of versions 2 and 3 called directly.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableList;
import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusMessageV2Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusMessageV3Modem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.AckType;
import com.raltaro.cuby.communication.messages.shuttle.CalibrationResultMessage;
import com.raltaro.cuby.communication.messages.shuttle.CalibrationResultRequestMessage;
import com.raltaro.cuby.communication.messages.shuttle.ComponentType;
import com.raltaro.cuby.communication.messages.shuttle.HardwareShuttleState;
import com.raltaro.cuby.communication.messages.shuttle.HealthStateRequestMessage;
import com.raltaro.cuby.communication.messages.shuttle.HealthStateResponseMessage;
import com.raltaro.cuby.communication.messages.shuttle.LocationType;
import com.raltaro.cuby.communication.messages.shuttle.OccupancyType;
import com.raltaro.cuby.communication.messages.shuttle.OrderMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleLogMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleOrder;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleUpdateMessage;
import com.raltaro.cuby.communication.messages.shuttle.StatusMessage;
import com.raltaro.cuby.communication.messages.shuttle.StatusRequestMessage;
import com.raltaro.cuby.shuttle.HealthState;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;
import com.raltaro.cuby.shuttle.ShuttleCalibrationResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ShuttleMessageProcessorTest {

    /**
     * Six colon-separated octets; HEADER carries them as shuttle id, and the request sizes checked
     * further down grow by six bytes from version 4 on.
     */
    private static final String MAC = "12:34:56:78:9a:bc";
    /**
     * Aisle 3 and level 7 reappear as the bytes 3 and 7 in every encoded request header asserted
     * in requestsAndOrdersEncodeTheHeaderOfTheirVersion.
     */
    private static final ShuttleMessageHeader HEADER = ShuttleMessageHeader.getBuilder().aisleId(3).levelId(7).shuttleId(MAC).build();
    /** Versions 1 to 3 carry no MAC in the header, only in the status body. */
    private static final ShuttleMessageHeader HEADER_WITHOUT_MAC = ShuttleMessageHeader.getBuilder().aisleId(3).levelId(7).build();

    /** Records what the processor hands on, as a caller's handler does. */
    static class Recorder implements IShuttleMessageHandler {
        /**
         * Holds messages in arrival order and is never cleared, so roundTrip finds its result as
         * the last element.
         */
        final List<IMessage> received = new ArrayList<>();

        @Override
        public void handleStatusMessage(StatusMessage status, Metadata metadata) {
            received.add(status);
        }

        @Override
        public void handleOrderMessage(OrderMessage order, Metadata metadata) {
            received.add(order);
        }

        @Override
        public void handleLogMessage(ShuttleLogMessage log, Metadata metadata) {
            received.add(log);
        }

        @Override
        public void handleStatusRequestMessage(StatusRequestMessage statusRequest, Metadata metadata) {
            received.add(statusRequest);
        }

        @Override
        public void handleUpdateMessage(ShuttleUpdateMessage updateMessage, Metadata metadata) {
            received.add(updateMessage);
        }

        @Override
        public void handleCalibrationResultMessage(CalibrationResultMessage calibrationResultMessage, Metadata metadata) {
            received.add(calibrationResultMessage);
        }

        @Override
        public void handleHealthStateResponse(HealthStateResponseMessage healthStateResponseMessage) {
            received.add(healthStateResponseMessage);
        }
    }

    /**
     * JUnit builds a new test instance for each test method, and with it a new Recorder, so the
     * list starts empty in every test; unknownTypeAndWrongLengthAreNotHandled relies on this.
     */
    private final Recorder recorder = new Recorder();

    /** Encodes the message as the processor of that version does and feeds the bytes back to it. */
    private <T extends IMessage> T roundTrip(int version, T message) {
        // Each call gets a fresh processor, but all of them share the one recorder, so results of
        // earlier round trips in the same test stay in the list.
        ShuttleMessageProcessor processor = new ShuttleMessageProcessor(recorder, version);
        byte[] bytes = processor.handle(message);
        // The null argument passes no metadata; a false result means the bytes were not handled
        // and fails the test, naming the version and message.
        assertTrue(processor.handle(bytes, null), "version " + version + ": " + message);
        @SuppressWarnings("unchecked")
        T received = (T) recorder.received.get(recorder.received.size() - 1);
        return received;
    }

    private static ShuttleMessageHeader header(int version) {
        // Versions 4 and 5 get the header with MAC, versions 1 to 3 the one without.
        return version >= 4 ? HEADER : HEADER_WITHOUT_MAC;
    }

    private static ShuttleOrder order() {
        // Fixed order values; deltaI -5 and length 600 are asserted after the round trip from
        // version 3 on.
        return ShuttleOrder.builder().length(600).width(400).height(300).deltaI(-5).weight(20).get().depth(2).side(Side.TWO).x(17)
                .tuId("TU-0815");
    }

    @Test
    void statusAndOrderAcknowledgementOfEveryVersionReachTheHandler() {
        for (int version = 1; version <= 5; version++) {
            // Status uses HEADER with the MAC in every version, including 1 to 3, and must still
            // come back equal.
            StatusMessage status = StatusMessage.getBuilder().header(HEADER).currentX(42).shuttleMode(HardwareShuttleState.MAINTENANCE)
                    .occupancyState(OccupancyType.OCCUPIED).activeOrder(order()).build();
            assertEquals(status, roundTrip(version, status), "version " + version);

            OrderMessage ack = OrderMessage.getBuilder().header(header(version)).order(order()).ackType(AckType.BUSY).build();
            OrderMessage received = roundTrip(version, ack);
            assertEquals(ack, received, "version " + version);
            assertEquals(AckType.BUSY, received.getACKType());
            // Order fields are asserted only from version 3 on; for versions 1 and 2 only the
            // equality above is checked.
            if (version >= 3) {
                assertEquals(-5, received.getOrder().getDeltaI());
                assertEquals(600, received.getOrder().getLength());
            }
        }
    }

    @Test
    void logUpdateCalibrationAndHealthStateReachTheHandler() {
        for (int version = 1; version <= 5; version++) {
            ShuttleLogMessage log = ShuttleLogMessage.getBuilder().header(header(version)).x(9).shuttleMode(HardwareShuttleState.OPERATIONAL)
                    .occupancyState(OccupancyType.FREE).side(Side.ONE).depth(1).logInfo("motor warm").build();
            // Log messages are compared by their text only.
            assertEquals("motor warm", roundTrip(version, log).getLogInfo());

            ShuttleUpdateMessage update = ShuttleUpdateMessage.getBuilder().header(header(version)).ipAddress("10.0.0.5").port(8080)
                    .componentType(ComponentType.FIRMWARE).versionInformation("fw-2.1").build();
            ShuttleUpdateMessage receivedUpdate = roundTrip(version, update);
            // Version 1 is checked on address and port, versions 2 to 5 on component type and
            // version information; calibration results are sent only from version 2 on.
            if (version == 1) {
                assertEquals("10.0.0.5", receivedUpdate.getIpAddress());
                assertEquals(8080, receivedUpdate.getPort());
            } else {
                assertEquals(ComponentType.FIRMWARE, receivedUpdate.getComponentType());
                assertEquals("fw-2.1", receivedUpdate.getVersionInformation());

                ImmutableList<ShuttleCalibrationResult> results = ImmutableList.of(
                        new ShuttleCalibrationResult(5, Side.ONE, LocationType.STANDARD),
                        new ShuttleCalibrationResult(40, Side.TWO, LocationType.TRANSFER_POINT));
                CalibrationResultMessage calibration = CalibrationResultMessage.getBuilder().header(header(version)).maxXSide1(120).maxXSide2(118)
                        .resultList(results).build();
                CalibrationResultMessage receivedCalibration = roundTrip(version, calibration);
                // Only the result list is compared, here two entries at x 5 and 40 with different
                // sides and location types.
                assertEquals(calibration.getCalibrationResult(), receivedCalibration.getCalibrationResult());
            }
            // Health state responses are round-tripped from version 3 on; the single entry must
            // come back as an equal one-element list.
            if (version >= 3) {
                HealthState state = new HealthState();
                state.key = "battery";
                state.value = "87";
                state.unit = "%";
                state.limit = "20";
                HealthStateResponseMessage health = HealthStateResponseMessage.getBuilder().header(header(version))
                        .healthStateList(ImmutableList.of(state)).build();
                assertEquals(ImmutableList.of(state), roundTrip(version, health).getHealthStateList());
            }
        }
    }

    @Test
    void statusWithoutShuttleIdKeepsItsFieldsInVersions2And3() {
        StatusMessage status = StatusMessage.getBuilder().header(HEADER_WITHOUT_MAC).currentX(42)
                .shuttleMode(HardwareShuttleState.MAINTENANCE).occupancyState(OccupancyType.OCCUPIED).activeOrder(order()).build();
        // The modems are called directly, without processor or handler, and each modem's toString
        // names the one that failed.
        for (IShuttleMessageModem modem : List.of(new StatusMessageV2Modem(), new StatusMessageV3Modem())) {
            assertEquals(status, modem.deserialize(modem.serialize(status)), modem.toString());
        }
    }

    @Test
    void updateMessageWithoutOptionalFieldsHashesAndLogs() {
        // A version 1 update with only address and port set, so component type and version
        // information stay unset.
        ShuttleUpdateMessage received = roundTrip(1, ShuttleUpdateMessage.getBuilder().header(HEADER_WITHOUT_MAC).ipAddress("10.0.0.5")
                .port(8080).build());
        // Encoding the received message again must give one with the same hash code, which also
        // requires hashCode to cope with the unset fields.
        assertEquals(received.hashCode(), roundTrip(1, received).hashCode());
        assertTrue(received.toTelegramLog().contains("ipAddress=10.0.0.5"));
    }

    @Test
    void unknownTypeAndWrongLengthAreNotHandled() {
        // Version 4, so the status bytes use the header with MAC.
        ShuttleMessageProcessor processor = new ShuttleMessageProcessor(recorder, 4);
        byte[] status = processor.handle(StatusMessage.getBuilder().header(HEADER).build());
        byte[] unknownType = status.clone();
        // From version 2 on, the second byte differs per message type, as the requests test below
        // shows (5, 8 and 10); 99 is none of the known types.
        unknownType[1] = 99;
        assertFalse(processor.handle(unknownType, null));
        // A frame one byte shorter than a valid status message must be refused as well.
        assertFalse(processor.handle(Arrays.copyOf(status, status.length - 1), null));
        // Neither refused frame may reach the handler.
        assertTrue(recorder.received.isEmpty());
    }

    @Test
    void requestsAndOrdersEncodeTheHeaderOfTheirVersion() {
        // Encoded order length for versions 1 to 5; versions 4 and 5 are equal, and version 4 is
        // six bytes longer than version 3, as with the requests below.
        int[] orderSizes = {29, 45, 65, 71, 71};
        for (int version = 1; version <= 5; version++) {
            ShuttleMessageProcessor processor = new ShuttleMessageProcessor(recorder, version);
            byte[] order = processor.handle(OrderMessage.getBuilder().header(HEADER).order(order()).ackType(AckType.SUCCESS).build());
            assertEquals(orderSizes[version - 1], order.length, "version " + version);
            byte[] request = processor.handle(StatusRequestMessage.getBuilder().header(HEADER).build());
            // Version 1 starts with the type byte, then aisle 3 and level 7; versions 2 to 5 start
            // with 0xFF, the type byte, the version number, aisle and level.
            byte[] header = version == 1 ? new byte[] {5, 3, 7} : new byte[] {(byte) 0xFF, 5, (byte) version, 3, 7};
            assertArrayEquals(header, Arrays.copyOf(request, header.length), "version " + version);
            // Status request sizes are 3 bytes in version 1, 5 in versions 2 and 3, and 11 in
            // versions 4 and 5, which is the five-byte header plus six bytes.
            assertEquals(version == 1 ? 3 : version <= 3 ? 5 : 11, request.length);

            // Calibration requests are encoded from version 2 on and health requests from version
            // 3 on, with the same header layout as the status request but their own type byte.
            if (version >= 2) {
                byte[] calibrationRequest = processor.handle(CalibrationResultRequestMessage.getBuilder().header(HEADER).build());
                assertEquals(version <= 3 ? 5 : 11, calibrationRequest.length);
                assertArrayEquals(new byte[] {(byte) 0xFF, 8, (byte) version, 3, 7}, Arrays.copyOf(calibrationRequest, 5));
            }
            if (version >= 3) {
                byte[] healthRequest = processor.handle(HealthStateRequestMessage.getBuilder().header(HEADER).build());
                assertEquals(version == 3 ? 5 : 11, healthRequest.length);
                assertArrayEquals(new byte[] {(byte) 0xFF, 10, (byte) version, 3, 7}, Arrays.copyOf(healthRequest, 5));
            }
        }
    }
}
