/*
 * Decodes incoming shuttle status request frames and passes each decoded message to a handler,
 * choosing the wire format by protocol version. The constructor fills modemList with one modem for
 * each shuttle protocol version from 1 to 5; versions 2 and 3 share one modem class that is
 * configured by its version. process first screens the raw bytes with matches, then getMessage
 * decodes them through the modem from getModem. Only a non-null result is handed to the handler.
 * matches(IMessage) does the type test for messages that are already decoded.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusRequestMessageV1Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusRequestMessageV2V3Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusRequestMessageV4Modem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.StatusRequestMessageV5Modem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.StatusRequestMessage;
import com.raltaro.cuby.shuttle.IShuttleMessageHandler;

public class StatusRequestMessageProcessor extends MessageProcessor {

  public StatusRequestMessageProcessor(final int version) {
    super(version);
    modemList.put(SHUTTLE_VERSION_1, new StatusRequestMessageV1Modem());
    modemList.put(SHUTTLE_VERSION_2, new StatusRequestMessageV2V3Modem(SHUTTLE_VERSION_2));
    modemList.put(SHUTTLE_VERSION_3, new StatusRequestMessageV2V3Modem(SHUTTLE_VERSION_3));
    modemList.put(SHUTTLE_VERSION_4, new StatusRequestMessageV4Modem());
    modemList.put(SHUTTLE_VERSION_5, new StatusRequestMessageV5Modem());
  }

  @Override
  public boolean matches(IMessage current) {
    return (current instanceof StatusRequestMessage);
  }

  @Override
  public IMessage process(byte[] data, IShuttleMessageHandler handler, Metadata metadata) {
    // Bytes that fail the inherited byte-level check yield null without logging an error and
    // without calling the handler.
    if(!matches(data)) {
      return null;
    }
    LOG.trace("StatusRequestMessageProcessor matches.");
    final StatusRequestMessage msg = getMessage(data);
    // A null handler is allowed and only skips dispatch, so callers can decode without handling; a
    // failed decode comes back as null.
    if (handler != null && msg != null) {
      handler.handleStatusRequestMessage(msg, metadata);
    }
    return msg;
  }

  @Override
  protected StatusRequestMessage getMessage(byte[] data) {
    final IShuttleMessageModem modem = getModem();
    final IMessage returnMessage = modem.deserialize(data);
    // A modem result of any other type, including null, is logged with the raw bytes and turned
    // into null instead of a ClassCastException.
    if (!(returnMessage instanceof StatusRequestMessage)) {
      LOG.error("There was a problem with deserializing of bytes {}", data);
      return null;
    }
    return (StatusRequestMessage) returnMessage;
  }

}
