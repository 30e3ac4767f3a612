/*
 * Handles transport query telegrams, decoded as InputEventMessage, on the lifter side of the
 * connection. The protocol version fixed at construction picks how raw bytes are recognized.
 * getMessage decodes them through the modem, and process delivers the result to the lifter found
 * under the message's aisle and lifter ids. Outgoing messages are serialized by the same modem.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.InputEventMessage;
import com.raltaro.cuby.lifter.ILifterMessageReceiver;
import com.raltaro.cuby.lifter.LifterAddress;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AisleTransportQueryMessageProcessor implements
    ILifterMessageProcessor {

    private static final Logger LOG = LoggerFactory.getLogger(AisleTransportQueryMessageProcessor.class);
    private final IAisleLifterMessageModem modem;
    /**
     * Fixed for the life of the instance; it only selects the matching rule in matches(byte[]).
     */
    private final int protocolVersion;

  public AisleTransportQueryMessageProcessor(IAisleLifterMessageModem modem, int protocolVersion){
    this.modem = modem;
    this.protocolVersion = protocolVersion;
  }

  @Override
  public boolean matches(byte[] data) {
    // Version 0 telegrams are recognized without the topic check; every other version, including
    // negative ones, uses the topic-based match.
    if(protocolVersion == 0)
        return ProcessorUtilities.matchesWithoutTopic(data, this.modem);
    else
        return ProcessorUtilities.matchesWithTopic(data, this.modem);
  }

  @Override
  public boolean matches(IMessage current) {
      return (current instanceof InputEventMessage);
  }

  @Override
  public boolean process(byte[] data, Map<LifterAddress, ILifterMessageReceiver> liftersById, Metadata metadata) {
      InputEventMessage message = getMessage(data);
      if (message == null) return false;

      // A missing lifter is logged both here and inside getLifter, and false is returned without
      // notifying any receiver.
      ILifterMessageReceiver affectedLifter = getLifter(message.getAisleId(), message.getLifterId(), liftersById);
      if (affectedLifter == null) {
        LOG.warn("received message {}, but that lifter is not registered in this processor", message);
        return false;
      }
      affectedLifter.onTransportQuery(message, metadata);
      return true;
  }

  @Override
  public byte[] process(IMessage current) {
    return this.modem.serialize(current);
  }

  @Override
  public InputEventMessage getMessage(byte[] data) {
    IMessage message = this.modem.deserialize(data);
    if (message instanceof InputEventMessage) {
      return (InputEventMessage) message;
    } else {
      LOG.error("There was a problem with deserializing of bytes {}", data);
      return null;
    }
  }

  /**
   * Retrieves the lifter with the given id.
   *
   * @param aisleNo     the id of the aisle
   * @param lifterNo the id of the lifter in the given aisle
   * @param liftersById the given list of lifters
   * @return the lifter linked with the given id, null if the given map does not contain the given address as a
   * key.
   */
  private ILifterMessageReceiver getLifter(int aisleNo, int lifterNo, Map<LifterAddress, ILifterMessageReceiver> liftersById) {
    // A new key is built from the two ids, for example aisle 2 and lifter 1 give LifterAddress(2,
    // 1), so the HashMap lookup depends on LifterAddress's equals and hashCode.
    LifterAddress lifterId = new LifterAddress(aisleNo, lifterNo);
    ILifterMessageReceiver affectedLifter = liftersById.get(lifterId);
    if (affectedLifter == null) {
      LOG.warn("Given lifter id {} is not registered in this processor.", lifterId);
      return null;
    }
    return affectedLifter;
  }
}
