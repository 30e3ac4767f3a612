/*
 * Encodes and decodes aisle control telegrams of a fixed 16 bytes: the 12-byte header, then a
 * 16-bit aisle ID and a 16-bit control code, big-endian. serialize takes the header values from
 * the constructor. deserialize reads the header through LifterAisleHeaderUtilities, then the two
 * body fields after it.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.ControlAisleMessage;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlAisleMessageMultipleVersionsModem implements IAisleLifterMessageModem {
   private final Logger LOG = LoggerFactory.getLogger(ControlAisleMessageMultipleVersionsModem.class);
   
   /**
    * Bit sum: 8 × 16 = 128 bits, which divided by 8 gives 16 bytes.
    */
   private final int SIZE = (Short.SIZE /* telegram sender id */ //
         + Short.SIZE /* telegram receiver id */ //
         + Short.SIZE /* telegram type */ //
         + Short.SIZE /* telegram sub-type */ //
         + Short.SIZE /* telegram protocol version */ //
         + Short.SIZE /* telegram topic */ //
         + Short.SIZE /* aisle ID */ //
         + Short.SIZE /* control code */) / Byte.SIZE;
   
   /**
    * Header values fixed at construction; each is cut to 16 bits when written.
    */
   private final int telegramSenderId;
   private final int telegramReceiverId;
   private final int telegramType;
   private final int telegramSubType;
   private final int version;
   private final int topic;
   
   public ControlAisleMessageMultipleVersionsModem(int senderId, int receiverId, int telegramType, int telegramSubType, int version, int topic) {
      this.telegramSenderId = senderId;
      this.telegramReceiverId = receiverId;
      
      this.telegramType = telegramType;
      this.telegramSubType = telegramSubType;
      this.version = version;
      this.topic = topic;
   }
   
   @Override
   public byte[] serialize(IMessage current) {
      ControlAisleMessage msg = (ControlAisleMessage) current;
      
      // The fields fill the 16 bytes exactly, in the same order deserialize reads them back.
      ByteBuffer buffer = ByteBuffer.allocate(SIZE);
      buffer.putShort((short) telegramSenderId);
      buffer.putShort((short) telegramReceiverId);
      buffer.putShort((short) telegramType);
      buffer.putShort((short) telegramSubType);
      buffer.putShort((short) version);
      buffer.putShort((short) topic);
      buffer.putShort((short) msg.getAisleId());
      // A control code above 65535 loses its high bits here; 65536 goes out as 0.
      buffer.putShort((short) msg.getControlCode());
      
      return buffer.array();
   }
   
   @Override
   public IMessage deserialize(byte[] data) {
      
      // The header is decoded from position 0 of a separate buffer, so the buffer below still has
      // to skip those 12 bytes.
      TTHeader header = LifterAisleHeaderUtilities.getHeaderWithTopic(data);
      
      ByteBuffer buffer = ByteBuffer.wrap(data);
      buffer.position(LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE);
      
      // Both values are masked to unsigned 0 to 65535; data shorter than 16 bytes throws
      // BufferUnderflowException.
      int aisleId = 0xFFFF & buffer.getShort();
      int controlCode = 0xFFFF & buffer.getShort();
      
      return ControlAisleMessage.getBuilder().header(header).aisleId(aisleId).controlCode(controlCode).build();
   }
   
   @Override
   public int getSize() {
      return SIZE;
   }
   
   @Override
   public int getType() {
      return telegramType;
   }
   
   @Override
   public int getSubType() {
      return telegramSubType;
   }
   
   @Override
   public int getVersion() {
      return version;
   }
   
   @Override
   public int getTopic() {
      return topic;
   }
   
}
