/*
 * Serializes outgoing aisle status requests through the given modem and can decode such telegrams,
 * but does not route them: the receiving overload of process throws instead of calling an aisle
 * receiver.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.aisle.IAisleMessageReceiver;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleStatusRequestMessage;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AisleStatusRequestMessageProcessor implements IAisleMessageProcessor {


  private static final Logger LOG = LoggerFactory.getLogger(AisleStatusRequestMessageProcessor.class);
  private final IAisleLifterMessageModem modem;

  public AisleStatusRequestMessageProcessor(IAisleLifterMessageModem modem) {
    this.modem = modem;
  }

  @Override
  public boolean matches(byte[] data) {
    // Recognition is the same topic-based check the other aisle processors use, driven by this
    // processor's modem.
    return ProcessorUtilities.matchesWithTopic(data, this.modem);
  }

  @Override
  public boolean matches(IMessage current) {
      return (current instanceof AisleStatusRequestMessage);
  }

  @Override
  public boolean process(byte[] data, Map<Integer, IAisleMessageReceiver> aisleById, Metadata metadata) {
    // Inbound bytes of this kind have no receiver callback, so any call ends in
    // UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }

  @Override
  public byte[] process(IMessage current) {
    return this.modem.serialize(current);
  }

  @Override
  public AisleStatusRequestMessage getMessage(byte[] data) {
    IMessage message = this.modem.deserialize(data);
    // Any other decoded type, or null from the modem, is logged with the raw bytes and turned into
    // null.
    if (message instanceof AisleStatusRequestMessage) {
      return (AisleStatusRequestMessage) message;
    } else {
      LOG.error("There was a problem with deserializing of bytes {}", data);
      return null;
    }
  }


}
