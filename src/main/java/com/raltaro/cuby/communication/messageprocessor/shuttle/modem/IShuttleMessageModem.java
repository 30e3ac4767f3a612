/*
 * Contract for one message type's codec: byte conversion both ways, type code and fixed size.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;

public interface IShuttleMessageModem {
  byte[] serialize(IMessage current);

  IMessage deserialize(byte[] data);

  int getType();

  int getSize();
}
