/*
 * Wraps a pair of WaSoc channels, one outbound and one inbound, looked up by name in a shared
 * registry, into a single IConnection. Outgoing messages are serialized by the message handler and
 * sent synchronously on a private single-thread executor, so each caller gets a future per send.
 * Inbound telegrams arrive through handleTelegram and go to the message handler with their
 * metadata. Ngkp2ConnectionMonitor instances report per-direction connect, disconnect and
 * exception events, which are combined into one connected state and forwarded to the
 * IConnectionMonitor only on transitions.
 */
package com.raltaro.cuby.communication;

import com.google.common.base.MoreObjects;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.wasoc.WaSoc;
import com.raltaro.wasoc.api.WaSocConnection;
import com.raltaro.wasoc.api.WaSocConnectionRegistry;
import com.raltaro.wasoc.api.WaSocTelegramHandler;
import com.raltaro.wasoc.api.exception.SendTelegramException;
import com.raltaro.wasoc.api.executor.WaSocExecutorFactory;
import com.raltaro.wasoc.api.executor.WaSocThreadPoolExecutorFactory;
import com.raltaro.wasoc.api.telegram.InboundTelegram;
import com.raltaro.wasoc.api.telegram.OutboundTelegram;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ngkp2Connection implements IConnection, WaSocTelegramHandler {

    private static final Logger LOG = LoggerFactory.getLogger(Ngkp2Connection.class);


    /** Threshold for sendmessage to light up a warning on logging level */
    protected static final long WARNING_THRESHOLD_FOR_ROUND_TRIP_TIME = 1000L;


    /** wait time of 1s as default */
    private static final long DEFAULT_WAITING_FOR_TERMINATION_TIME = 1000L;


    /**
     * Set by open and cleared by close; close does nothing while it is false.
     */
    private boolean workerRunning = false;

    /**
     * A single worker thread runs sends one at a time, in the order they were submitted.
     */
    private final ListeningExecutorService executorService = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    private final String workGroup;
    private final String outName;
    private final String inName;
    private final WaSocExecutorFactory executorFactory;
    private final WaSocConnectionRegistry connectionRegistry;
    /**
     * May be null; inbound telegrams are then accepted without handling, but sendMessage(IMessage)
     * needs it to serialize the message.
     */
    private IMessageHandler messageHandler;
    private IConnectionMonitor monitor = null;
    /**
     * The two direction flags together make up isConnected; each is changed only by onConnect and
     * onDisconnect.
     */
    private boolean incomingConnected = false;
    private boolean outgoingConnected = false;
    /**
     * Becomes true only when close runs after open, and is never reset.
     */
    private boolean isClosed;

    private final String host;
    private final int inPort;
    private final int outPort;

    public Ngkp2Connection(String workGroup, String outName, String inName, WaSocConnectionRegistry connectionRegistry, WaSocExecutorFactory executorFactory, String host, int inPort, int outPort) {
        this(workGroup, outName, inName, connectionRegistry, executorFactory, null, host, inPort, outPort);
    }

    public Ngkp2Connection(String workGroup, String outName, String inName, WaSocConnectionRegistry connectionRegistry, WaSocExecutorFactory executorFactory, IMessageHandler messageHandler, String host, int inPort, int outPort) {
        this.workGroup = workGroup;
        this.outName = outName;
        this.inName = inName;
        this.connectionRegistry = connectionRegistry;
        this.executorFactory = executorFactory;
        this.messageHandler = messageHandler;
        this.host = host;
        this.inPort = inPort;
        this.outPort = outPort;
    }

    public WaSocConnection getOutBoundConnection() {
        return connectionRegistry.getConnection(this.outName);
    }

    public WaSocConnection getInBoundConnection() {
        return connectionRegistry.getConnection(this.inName);
    }

    @Override
    public ListenableFuture<Boolean> sendMessage(IMessage current) {
        // Serializes through the message handler, then queues the bytes like any raw send.
        return sendMessage(messageHandler.handle(current));
    }

    @Override
    public ListenableFuture<Boolean> sendMessage(byte[] bytes) {
        final OutboundTelegram telegram = WaSoc.createOutboundTelegram(bytes);

        //Following statement is needed to compute the round trip time for the message ACK from WaSoc
        final long timeOfCall = System.currentTimeMillis();

        // The round trip is measured from submission, so it includes time spent queued behind
        // earlier sends: queued 700 ms and acked after 400 ms gives 1100 ms, above the 1000 ms
        // threshold, so a warning is logged.
        final Callable<Boolean> callable = () -> {
            try {
                this.connectionRegistry.getConnection(this.outName).sendTelegramSync(telegram);
                long roundTripDuration = System.currentTimeMillis() - timeOfCall;
                if (roundTripDuration > WARNING_THRESHOLD_FOR_ROUND_TRIP_TIME) {
                    LOG.warn("Telegram send/ack time above threshold. Current duration for channel {} is {}", this.outName, roundTripDuration);
                }
                return true;
            } catch (SendTelegramException ex) {
                LOG.error("Sending telegram caused exception:", ex);
                return false;
            }
        };

        return executorService.submit(callable);
    }

    @Override
    public void open() {
        // The executor factory must be a WaSocThreadPoolExecutorFactory, because it is cast to
        // start the work group.
        workerRunning = true;
        ((WaSocThreadPoolExecutorFactory) this.executorFactory).start(workGroup);
    }

    @Override
    public void close() {

        // Calling close before open, or a second time, returns at once.
        if (!workerRunning) {
            return;
        }

        isClosed = true;

        // Queued sends that have not started are dropped, and the running one is interrupted.
        executorService.shutdownNow();
        LOG.debug("Close connection: {}", this.workGroup);
        workerRunning = false;
        connectionRegistry.destroyConnection(this.outName);
        connectionRegistry.destroyConnection(this.inName, true);

        try {
            // Waits at most 1000 ms for the worker after the channels are destroyed, and then
            // continues either way.
            this.executorService.awaitTermination(DEFAULT_WAITING_FOR_TERMINATION_TIME, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LOG.warn("During waiting for termination of ListeningExecutorService an exception {} occurred: {}", e, e.getMessage());
        }
        // Marking both directions down makes the monitor see a single onDisconnect, and only if it
        // was fully connected before.
        onDisconnect(Ngkp2ConnectionMonitor.ConnectionType.INCOMING);
        onDisconnect(Ngkp2ConnectionMonitor.ConnectionType.OUTGOING);
    }

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    @Override
    public String getHostname() {
        return host;
    }

    @Override
    public void setMessageHandler(IMessageHandler handler) {
        this.messageHandler = handler;
    }

    /**
     * Returns true when no handler is set; any Throwable from the handler is logged and turns the
     * result into false.
     */
    @Override
    public boolean handleTelegram(InboundTelegram telegram) {
        LOG.trace("received telegram {} from {}", telegram.toString(), inName);
        long startTime = System.currentTimeMillis();

        boolean result = true;

        if (messageHandler != null) {
            try {
                // Renames the calling WaSoc thread to the work group, so log lines written while
                // handling carry it.
                Thread.currentThread().setName(workGroup);
                result = messageHandler.handle(telegram.getPayload(), new Metadata(telegram));
            } catch (Throwable e) {
                LOG.error("Message {} caused following exception:", telegram, e);
                result = false;
            } finally {
                // Under 10 ms is logged at trace, 10 to 99 ms at debug, and 100 ms or more at
                // warn.
                long handlingTime = System.currentTimeMillis() - startTime;
                if (handlingTime < 10) {
                    LOG.trace("Telegram handling time: {} ms", handlingTime);
                } else if (handlingTime < 100) {
                    LOG.debug("Telegram handling time was between 10 and 100 ms: {} ms", handlingTime);
                } else {
                    LOG.warn("Telegram handling time exceeded 100 ms: {} ms", handlingTime);
                }
            }
        }
        return result;
    }

    /**
     * The monitor is told only on the change from not fully connected to fully connected: INCOMING
     * then OUTGOING fires once, on OUTGOING, and a repeated OUTGOING does not fire again.
     */
    public void onConnect(@Nonnull Ngkp2ConnectionMonitor.ConnectionType type) {
        LOG.trace("{} onConnect for {}", this.workGroup, type);

        boolean connectedBefore = incomingConnected && outgoingConnected;

        switch (type) {
            case INCOMING:
                incomingConnected = true;
                break;
            case OUTGOING:
                outgoingConnected = true;
                break;
            default:
                break;
        }

        if (incomingConnected && outgoingConnected && !connectedBefore) {
            LOG.trace("{} is fully connected", workGroup);
            if (monitor != null) {
                monitor.onConnect();
            }
        }
    }

    /**
     * The monitor is told only on the change from fully connected to not: if INCOMING drops first,
     * that call fires and the later OUTGOING drop does not.
     */
    public void onDisconnect(Ngkp2ConnectionMonitor.ConnectionType type) {
        LOG.trace("{} onDisconnect for {}", this.workGroup, type);

        boolean connectedBefore = incomingConnected && outgoingConnected;

        switch (type) {
            case INCOMING:
                incomingConnected = false;
                break;
            case OUTGOING:
                outgoingConnected = false;
                break;
            default:
                break;
        }

        if (!(incomingConnected && outgoingConnected) && connectedBefore) {
            LOG.trace("{} onDisconnect", this.workGroup);
            if (monitor != null) {
                monitor.onDisconnect();
            }
        }
    }

    /**
     * A missing registry entry, or one whose state is not connected, counts as a disconnect for
     * that direction; an exception on a live channel changes nothing.
     */
    public void onException(Ngkp2ConnectionMonitor.ConnectionType type, String message, Throwable cause) {
        LOG.trace("Exception {} on {}/{}:", message, this.workGroup, type, cause);
        // onDisconnect() might be called later, so we check the connection state actively
        WaSocConnection connection;
        if (type == Ngkp2ConnectionMonitor.ConnectionType.INCOMING) {
            connection = getInBoundConnection();
        } else {
            connection = getOutBoundConnection();
        }
        if (connection == null || !connection.getState().isConnected()) {
            this.onDisconnect(type);
        }
    }

    @Override
    public void setConnectionMonitor(IConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public boolean isConnected() {
        return incomingConnected && outgoingConnected;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Ngkp2Connection")
            .add("host", host)
            .add("inPort", inPort)
            .add("outPort", outPort)
            .add("incomingConnected", incomingConnected)
            .add("outgoingConnected", outgoingConnected)
            .add("closed", isClosed)
            .toString();
    }
}
