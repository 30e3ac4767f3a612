/*
 * Serializes outgoing ControlAisleMessage objects through the given modem and can decode such
 * telegrams, but offers no inbound delivery to aisle receivers.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.aisle.IAisleMessageReceiver;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.ControlAisleMessage;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlAisleMessageProcessor implements IAisleMessageProcessor {


  private static final Logger LOG = LoggerFactory.getLogger(ControlAisleMessageProcessor.class);
  private final IAisleLifterMessageModem modem;

  public ControlAisleMessageProcessor(IAisleLifterMessageModem modem) {
    this.modem = modem;
  }

  @Override
  public boolean matches(byte[] data) {
    // Byte matching uses the topic check against this processor's modem.
    return ProcessorUtilities.matchesWithTopic(data, this.modem);
  }

  @Override
  public boolean matches(IMessage current) {
      return (current instanceof ControlAisleMessage);
  }

  @Override
  public boolean process(byte[] data, Map<Integer, IAisleMessageReceiver> aisleMap, Metadata metadata) {
        // There is no aisle callback for this message type, so receiving one through this overload
        // always throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
  }

  @Override
  public byte[] process(IMessage current) {
    return this.modem.serialize(current);
  }

  @Override
  public ControlAisleMessage getMessage(byte[] data) {
    IMessage message = this.modem.deserialize(data);
    // A null or differently typed result from the modem is logged with its bytes and returned as
    // null, so callers must check before use.
    if (message instanceof ControlAisleMessage) {
      return (ControlAisleMessage) message;
    } else {
      LOG.error("There was a problem with deserializing of bytes {}", data);
      return null;
    }
  }


}
