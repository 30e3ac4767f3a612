package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.IAisleLifterMessageModem;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterConveyorStatusMessage;
import com.raltaro.cuby.lifter.ILifterMessageReceiver;
import com.raltaro.cuby.lifter.LifterAddress;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LifterConveyorStatusMessageProcessor implements
    ILifterMessageProcessor {

  private static final Logger LOG = LoggerFactory.getLogger(LifterConveyorStatusMessageProcessor.class);
  private final IAisleLifterMessageModem modem;

  public LifterConveyorStatusMessageProcessor(IAisleLifterMessageModem modem) {
    this.modem = modem;
  }

  @Override
  public boolean matches(byte[] data) {
    // Always uses the topic check, unlike AisleTransportQueryMessageProcessor, which skips the
    // topic for version 0.
    return ProcessorUtilities.matchesWithTopic(data, this.modem);
  }

  @Override
  public boolean matches(IMessage current) {
      return (current instanceof LifterConveyorStatusMessage);
  }

  @Override
  public boolean process(byte[] data, Map<LifterAddress, ILifterMessageReceiver> lifterById, Metadata metadata) {
      // Null means the modem produced another type. Nothing is delivered and false is returned.
      LifterConveyorStatusMessage message = getMessage(data);
      if (message == null) return false;

      // The key comes from the aisle id and lifter id inside the message.
      ILifterMessageReceiver lifter = getLifter(message.getAisleId(), message.getLifterId(), lifterById);

      // An unregistered lifter is logged both here and in getLifter, and the message is reported
      // as not processed.
      if (lifter == null) {
        LOG.warn("received message {}, but that lifter is not registered in this processor", message);
        return false;
      } else {
        lifter.onConveyorStatus(message, metadata);
        return true;
      }
  }

  @Override
  public byte[] process(IMessage current) {
    return this.modem.serialize(current);
  }

  @Override
  public LifterConveyorStatusMessage getMessage(byte[] data) {
    IMessage message = this.modem.deserialize(data);
    // Any other type, including null, is logged and mapped to null.
    if (message instanceof LifterConveyorStatusMessage) {
      return (LifterConveyorStatusMessage) message;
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
   * @param lifterById  the given list of lifters
   * @return the lifter linked with the given id, null if the given map does not contain the given address as a
   *         key.
   */
  private ILifterMessageReceiver getLifter(int aisleNo, int lifterNo,
      Map<LifterAddress, ILifterMessageReceiver> lifterById) {
    // The lookup depends on a newly built LifterAddress equaling the registered key for the same
    // aisle and lifter numbers.
    LifterAddress lifterId = new LifterAddress(aisleNo, lifterNo);
    ILifterMessageReceiver affectedLifter = lifterById.get(lifterId);
    if (affectedLifter == null) {
      LOG.warn("Given lifter id {} is not registered in this processor.", lifterId);
      return null;
    }
    return affectedLifter;
  }
}
