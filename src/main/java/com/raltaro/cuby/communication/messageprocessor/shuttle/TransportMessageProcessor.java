/*
 * Decodes incoming order frames and forwards each decoded OrderMessage to the handler's
 * handleOrderMessage, picking the byte layout by protocol version. The constructor registers a
 * distinct modem class for each of versions 1 to 5 in modemList. process checks the raw bytes with
 * matches before getMessage decodes them through getModem's modem, and the result is returned
 * whether or not a handler is given.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.TransportMessageV1Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.TransportMessageV2Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.TransportMessageV3Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.TransportMessageV4Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.TransportMessageV5Modem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.OrderMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

public class TransportMessageProcessor extends MessageProcessor {

  public TransportMessageProcessor(final int version) {
    super(version);
    modemList.put(SHUTTLE_VERSION_1, new TransportMessageV1Modem());
    modemList.put(SHUTTLE_VERSION_2, new TransportMessageV2Modem());
    modemList.put(SHUTTLE_VERSION_3, new TransportMessageV3Modem());
    modemList.put(SHUTTLE_VERSION_4, new TransportMessageV4Modem());
    modemList.put(SHUTTLE_VERSION_5, new TransportMessageV5Modem());
  }

  @Override
  public boolean matches(IMessage current) {
    return (current instanceof OrderMessage);
  }

  @Override
  public IMessage process(byte[] data, IShuttleMessageHandler handler, Metadata metadata) {
    // Non-matching bytes return null and never reach the modem or the handler.
    if(!matches(data)) {
      return null;
    }
    LOG.trace("TransportMessageProcessor matches.");
    final OrderMessage msg = getMessage(data);
    // Dispatch needs both a handler and a decoded message, so a null handler simply turns this
    // into a decode-only call.
    if (handler != null && msg != null) {
      handler.handleOrderMessage(msg, metadata);
    }
    return msg;
  }

  @Override
  protected OrderMessage getMessage(byte[] data) {
    final IShuttleMessageModem modem = getModem();
    final IMessage returnMessage = modem.deserialize(data);
    // Any other result type, or null from the modem, is logged together with the bytes and
    // reported to the caller as null.
    if (!(returnMessage instanceof OrderMessage)) {
      LOG.error("There was a problem with deserializing of bytes {}", data);
      return null;
    }
    return (OrderMessage) returnMessage;
  }
  
}
