/*
 * Checks an Ngkp2 connection end to end on loopback: one side is created as a client with its
 * recorder, the other as a server with swapped ports and node ids. Each Recorder queues the bytes,
 * the metadata and the connect or disconnect events that its connection hands on, and the test
 * polls those queues with timeouts. It covers a send that fails before the partner exists, traffic
 * in both directions, and a disconnect on each side after close.
 */
package com.raltaro.cuby.communication;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.wasoc.api.WaSocConnectionRegistry;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class Ngkp2ConnectionTest {

    /** Records what a connection hands on to its caller. */
    static class Recorder implements IMessageHandler, IConnectionMonitor {
        /**
         * Blocking queues let the test wait, with a timeout, until a delivery arrives.
         */
        final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        final BlockingQueue<Metadata> metadata = new LinkedBlockingQueue<>();
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        @Override
        public boolean handle(byte[] bytes, Metadata meta) {
            received.add(bytes);
            metadata.add(meta);
            // Reports every received telegram as handled.
            return true;
        }

        @Override
        public byte[] handle(IMessage message) {
            return null;
        }

        @Override
        public void onConnect() {
            events.add("connect");
        }

        @Override
        public void onDisconnect() {
            events.add("disconnect");
        }
    }

    private static int freePort() throws IOException {
        // Port 0 lets the OS choose a free port; the socket is closed again so that the connection
        // can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static IConnection open(String system, int inPort, int outPort, int nodeId, int partnerId, boolean server, Recorder recorder) {
        IConnection connection = new Ngkp2ConnectionFactory(new WaSocConnectionRegistry(), system)
                .create("aisle1", "127.0.0.1", inPort, outPort, nodeId, partnerId, server);
        // The handler and the monitor are set before open, so the first connect event and the
        // first telegram are recorded.
        connection.setMessageHandler(recorder);
        connection.setConnectionMonitor(recorder);
        connection.open();
        return connection;
    }

    @Test
    void connectsBothDirectionsCarriesBytesAndDisconnects() throws Exception {
        int inPort = freePort();
        int outPort = freePort();
        Recorder driver = new Recorder();
        Recorder plc = new Recorder();
        IConnection connection = open("CBC01", inPort, outPort, 201, 101, false, driver);

        // No partner is listening yet, so the send completes with false instead of throwing.
        assertFalse(connection.sendMessage(new byte[] {1}).get(5, TimeUnit.SECONDS));

        // The partner mirrors the driver: its in port is the driver's out port, and the node and
        // partner ids are swapped.
        IConnection device = open("PLC", outPort, inPort, 101, 201, true, plc);
        assertEquals("connect", driver.events.poll(5, TimeUnit.SECONDS));
        assertEquals("connect", plc.events.poll(5, TimeUnit.SECONDS));
        assertTrue(connection.isConnected());

        assertTrue(connection.sendMessage(new byte[] {1, 2, 3}).get(5, TimeUnit.SECONDS));
        assertArrayEquals(new byte[] {1, 2, 3}, plc.received.poll(5, TimeUnit.SECONDS));

        assertTrue(device.sendMessage(new byte[] {4, 5}).get(5, TimeUnit.SECONDS));
        assertArrayEquals(new byte[] {4, 5}, driver.received.poll(5, TimeUnit.SECONDS));
        // Each received telegram comes with its metadata.
        assertNotNull(driver.metadata.poll());

        connection.close();
        assertEquals("disconnect", driver.events.poll(5, TimeUnit.SECONDS));
        // Closing produces exactly one disconnect event on the closing side.
        assertNull(driver.events.poll(200, TimeUnit.MILLISECONDS));
        assertTrue(connection.isClosed());
        // The partner sees the close as well.
        assertEquals("disconnect", plc.events.poll(5, TimeUnit.SECONDS));
        device.close();
    }
}
