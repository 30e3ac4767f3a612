/*
 * A codec for one telegram kind: its header identity, its byte size, and converting a message to
 * and from bytes.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.communication.messages.IMessage;

public interface IAisleLifterMessageModem {
   int getSize();
   
   int getType();
   
   int getSubType();
   
   int getVersion();
   
   int getTopic();
   
   byte[] serialize(IMessage current);
   
   IMessage deserialize(byte[] data);
}
