/*
 * Routes one kind of aisle telegram in both directions through the modem it is given. Incoming
 * bytes are matched by topic, decoded by getMessage, and handed to the aisle receiver whose id
 * equals the message's aisle id. Outgoing AisleNotificationMessage objects are turned into bytes
 * by the modem's serialize.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.aisle.IAisleMessageReceiver;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleNotificationMessage;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AisleNotificationMessageProcessor implements IAisleMessageProcessor {


  private static final Logger LOG = LoggerFactory.getLogger(AisleNotificationMessageProcessor.class);
  private final IAisleLifterMessageModem modem;

  public AisleNotificationMessageProcessor(IAisleLifterMessageModem modem) {
    this.modem = modem;
  }

  @Override
  public boolean matches(byte[] data) {
    return ProcessorUtilities.matchesWithTopic(data, this.modem);
  }

  @Override
  public boolean matches(IMessage current) {
    return (current instanceof AisleNotificationMessage);
  }

  @Override
  public boolean process(byte[] data, Map<Integer, IAisleMessageReceiver> aisleById, Metadata metadata) {
    // The cast cannot fail, because getMessage returns only an AisleNotificationMessage or null.
    AisleNotificationMessage message = (AisleNotificationMessage) getMessage(data);
    if (message == null){
      return false;
    }
    IAisleMessageReceiver aisle = aisleById.get(message.getAisleId());
    // An aisle id with no registered receiver is logged and reported as false rather than thrown.
    if (null == aisle) {
      LOG.warn("No aisle found for status message with aisleId={}",message.getAisleId());
      return false;
    }
    aisle.onNotificationMessage(message, metadata);
    return true;
  }

  @Override
  public byte[] process(IMessage current) {
    return this.modem.serialize(current);
  }

  @Override
  public IMessage getMessage(byte[] data) {
    IMessage message = this.modem.deserialize(data);
    // instanceof is also false for null, so a failed or foreign decoding yields null here.
    if (message instanceof AisleNotificationMessage) {
      return message;
    } else {
      LOG.error("There was a problem with deserializing of bytes {}", data);
      return null;
    }
  }


}
