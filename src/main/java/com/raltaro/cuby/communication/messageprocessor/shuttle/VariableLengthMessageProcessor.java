/*
 * Adds a byte-level match for message types whose frames can be longer than their modem's fixed
 * part, so only a minimum length is enforced.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle;

import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.IShuttleMessageModem;
import com.raltaro.cuby.communication.messageprocessor.shuttle.modem.ShuttleMessageModemUtilities;

public abstract class VariableLengthMessageProcessor extends MessageProcessor {

  public VariableLengthMessageProcessor(int version) {
    super(version);
  }

  @Override
  public boolean matches(byte[] data) {
    final int messageType = ShuttleMessageModemUtilities.getMessageType(data, protocolVersion);
    final IShuttleMessageModem modem = getModem();
    // The frame matches only if a modem exists for the version, the data is not null and the type
    // field equals the modem's getType.
    if (modem == null || data == null) {
      return false;
    }
    // getSize is a minimum here: a calibration result with three entries is getSize plus 12 bytes
    // and still passes.
    if (data.length < modem.getSize()) {
      LOG.trace("Message has unexpected message length. Expected minimum is {} but had {}", modem.getSize(), data.length);
      return false;
    }
    if (messageType != modem.getType()) {
      LOG.trace("Message has unexpected type. Expected {} but had {}", modem.getType(), messageType);
      return false;
    }
    return true;

  }
  
}
