// Stand-in for the maker's NGKP2 socket library WaSoc, which no registry serves: only the members the Cuby driver calls.
package com.raltaro.wasoc.api;

import com.raltaro.wasoc.api.cfg.NgkpConnectionCfg;
import com.raltaro.wasoc.api.exception.SendTelegramException;
import com.raltaro.wasoc.api.telegram.InboundTelegram;
import com.raltaro.wasoc.api.telegram.OutboundTelegram;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One TCP connection, as a client or, with a server socket, as a server, that reconnects until it is destroyed.
 * Frame: payload length (int), type (byte), sequence (int), sender node (short), receiver node (short), payload.
 * The receiving side acknowledges every data telegram (ACK or NAK) and every alive telegram (ACK with sequence 0).
 */
public class WaSocConnection implements Runnable {

    public enum State {
        CONNECTED, DISCONNECTED;

        public boolean isConnected() {
            return this == CONNECTED;
        }
    }

    private static final byte DATA = 1;
    private static final byte ACK = 2;
    private static final byte NAK = 3;
    private static final byte ALIVE = 4;
    private static final byte[] EMPTY = new byte[0];
    private static final int RECONNECT_DELAY = 200;

    private final NgkpConnectionCfg cfg;
    private final WaSocTelegramHandler handler;
    private final WaSocConnectionObserver observer;
    private final Object sendLock = new Object();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private volatile boolean started;
    private volatile boolean destroyed;
    private volatile State state = State.DISCONNECTED;
    private Socket socket;
    private ServerSocket serverSocket;
    private DataOutputStream out;
    private volatile long lastWrite;
    private int sequence;
    private volatile int awaitedSequence;
    private volatile CompletableFuture<Boolean> acknowledgement;

    WaSocConnection(NgkpConnectionCfg cfg, WaSocTelegramHandler handler, WaSocConnectionObserver observer) {
        this.cfg = cfg;
        this.handler = handler;
        this.observer = observer;
    }

    public State getState() {
        return state;
    }

    public void sendTelegramSync(OutboundTelegram telegram) throws SendTelegramException {
        synchronized (sendLock) {
            CompletableFuture<Boolean> ack = new CompletableFuture<>();
            awaitedSequence = ++sequence;
            acknowledgement = ack;
            try {
                write(DATA, awaitedSequence, telegram.getPayload());
                if (!ack.get(cfg.getAcknowledgeTimeout(), TimeUnit.MILLISECONDS)) {
                    throw new SendTelegramException("negative acknowledgement on " + cfg.getName());
                }
            } catch (IOException | ExecutionException e) {
                throw new SendTelegramException("sending on " + cfg.getName() + " failed", e);
            } catch (TimeoutException e) {
                throw new SendTelegramException("no acknowledgement on " + cfg.getName() + " within " + cfg.getAcknowledgeTimeout() + " ms", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new SendTelegramException("interrupted while sending on " + cfg.getName(), e);
            } finally {
                acknowledgement = null;
            }
        }
    }

    @Override
    public void run() {
        started = true;
        while (!destroyed) {
            Socket connected = null;
            try {
                connected = connect();
                serve(connected);
            } catch (IOException e) {
                if (state.isConnected() && !destroyed) {
                    observer.onException("connection " + cfg.getName() + " lost", e);
                }
            } finally {
                close(connected);
                disconnected();
            }
            try {
                Thread.sleep(destroyed ? 0 : RECONNECT_DELAY);
            } catch (InterruptedException e) {
                break;
            }
        }
        close(serverSocket);
        stopped.countDown();
    }

    void destroy() {
        synchronized (this) {
            destroyed = true;
            close(socket);
            close(serverSocket);
        }
        try {
            if (started) {
                stopped.await(2, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Socket connect() throws IOException {
        InetSocketAddress address = new InetSocketAddress(cfg.getHost(), cfg.getPort());
        if (cfg.isServerSocket()) {
            synchronized (this) {
                if (destroyed) {
                    throw new IOException("destroyed");
                }
                if (serverSocket == null) {
                    serverSocket = new ServerSocket();
                    serverSocket.setReuseAddress(true);
                    serverSocket.bind(address);
                }
            }
            return serverSocket.accept();
        }
        Socket client = new Socket();
        try {
            client.connect(address, 5 * RECONNECT_DELAY);
        } catch (IOException e) {
            close(client);
            throw e;
        }
        return client;
    }

    private void serve(Socket connected) throws IOException {
        int idle = (int) cfg.getDisconnectIdleTime();
        int tick = (int) Math.max(10L, Math.min(cfg.getAliveTelegramRate(), cfg.getDisconnectIdleTime()) / 4);
        DataInputStream in = new DataInputStream(new BufferedInputStream(connected.getInputStream()));
        synchronized (this) {
            if (destroyed) {
                return;
            }
            socket = connected;
            out = new DataOutputStream(new BufferedOutputStream(connected.getOutputStream()));
            lastWrite = System.currentTimeMillis();
        }
        state = State.CONNECTED;
        observer.onConnect();
        long lastRead = System.currentTimeMillis();
        while (!destroyed) {
            connected.setSoTimeout(tick);
            int first;
            try {
                first = in.read();
            } catch (SocketTimeoutException e) {
                long now = System.currentTimeMillis();
                if (now - lastRead >= idle) {
                    throw new IOException("nothing heard on " + cfg.getName() + " for " + idle + " ms");
                }
                if (cfg.isSender() && now - lastWrite >= cfg.getAliveTelegramRate()) {
                    write(ALIVE, 0, EMPTY);
                }
                continue;
            }
            if (first < 0) {
                throw new EOFException("closed by peer");
            }
            connected.setSoTimeout(idle);
            int length = first << 24 | in.readUnsignedByte() << 16 | in.readUnsignedShort();
            byte type = in.readByte();
            int frameSequence = in.readInt();
            int senderNode = in.readUnsignedShort();
            int receiverNode = in.readUnsignedShort();
            byte[] payload = new byte[length];
            in.readFully(payload);
            lastRead = System.currentTimeMillis();
            if (type == DATA) {
                write(accept(new InboundTelegram(cfg.getName(), senderNode, receiverNode, payload)) ? ACK : NAK, frameSequence, EMPTY);
            } else if (type == ALIVE) {
                write(ACK, 0, EMPTY);
            } else {
                CompletableFuture<Boolean> ack = acknowledgement;
                if (ack != null && frameSequence == awaitedSequence) {
                    ack.complete(type == ACK);
                }
            }
        }
    }

    private boolean accept(InboundTelegram telegram) {
        if (handler == null) {
            return false;
        }
        try {
            return handler.handleTelegram(telegram);
        } catch (RuntimeException e) {
            observer.onException("handling " + telegram + " failed", e);
            return false;
        }
    }

    private synchronized void write(byte type, int frameSequence, byte[] payload) throws IOException {
        if (out == null) {
            throw new IOException(cfg.getName() + " is not connected");
        }
        out.writeInt(payload.length);
        out.writeByte(type);
        out.writeInt(frameSequence);
        out.writeShort(cfg.getNodeId());
        out.writeShort(cfg.getPartnerId());
        out.write(payload);
        out.flush();
        lastWrite = System.currentTimeMillis();
    }

    private void disconnected() {
        synchronized (this) {
            out = null;
            socket = null;
        }
        CompletableFuture<Boolean> ack = acknowledgement;
        if (ack != null) {
            ack.completeExceptionally(new IOException(cfg.getName() + " disconnected"));
        }
        if (state.isConnected()) {
            state = State.DISCONNECTED;
            observer.onDisconnect();
        }
    }

    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
