/*
 * Abstracts a bidirectional link: lifecycle, connection state, async sends of raw bytes or
 * messages, and pluggable handlers for inbound data and connection events.
 */
package com.raltaro.cuby.communication;

import com.google.common.util.concurrent.ListenableFuture;
import com.raltaro.cuby.communication.messages.IMessage;

public interface IConnection {
	boolean isConnected();
    ListenableFuture<Boolean> sendMessage(byte[] val);
	ListenableFuture<Boolean> sendMessage(IMessage val);
    void setMessageHandler(IMessageHandler handler);
    void setConnectionMonitor(IConnectionMonitor monitor);
	void open();
	void close();
	boolean isClosed();
    String getHostname();
}
