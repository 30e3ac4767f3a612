/*
 * Encodes and decodes lifter conveyor status telegrams of a fixed 26 bytes, with the type, subtype
 * and topic held as constants and the version given per instance. The layout is the 12-byte header
 * followed by seven 16-bit fields, big-endian. serialize writes the side and conveyor type as
 * their codes. deserialize maps them back with forCode after reading the header through
 * LifterAisleHeaderUtilities.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.Side;
import com.raltaro.cuby.aisle.ConveyorDirectionType;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterConveyorStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;

import java.nio.ByteBuffer;

public class LifterConveyorStatusMessageV1V2V3Modem implements IAisleLifterMessageModem {

   /**
    * Constants written into every serialized telegram and returned by the getters. deserialize
    * does not compare incoming header values against them.
    */
   private final int TELEGRAM_TYPE = 2634;
   private final int TELEGRAM_SUBTYPE = 0;
   private final int version;
   private final int TOPIC = 3;
   /**
    * 13 shorts × 16 bits = 208 bits, and 208 / 8 gives 26 bytes; the literal 8 is the bit size of
    * a byte.
    */
   private final int SIZE = (Short.SIZE /* telegram sender id */ //
         + Short.SIZE /* telegram receiver id */ //
         + Short.SIZE /* telegram type */ //
         + Short.SIZE /* telegram sub-type */ //
         + Short.SIZE /* telegram protocol version */ //
         + Short.SIZE /* telegram topic */ //
         + Short.SIZE /* aisle ID */ //
         + Short.SIZE /* lifter ID */ //
         + Short.SIZE /* aras level */ //
         + Short.SIZE /* aras side */ //
         + Short.SIZE /* number of occupied input */ //
         + Short.SIZE /* number of empty output */ //
         + Short.SIZE /* aras conveyor type */) / 8;

   private final int telegramSenderId;
   private final int telegramReceiverId;

   /**
    * Only the sender, receiver and version vary from one instance to another.
    */
   public LifterConveyorStatusMessageV1V2V3Modem(int senderId, int receiverId, int version) {
      this.version = version;
      this.telegramSenderId = senderId;
      this.telegramReceiverId = receiverId;
   }

   @Override
   public byte[] serialize(IMessage current) {
      LifterConveyorStatusMessage msg = (LifterConveyorStatusMessage) current;

      ByteBuffer buffer = ByteBuffer.allocate(SIZE);
      buffer.putShort((short) telegramSenderId);
      buffer.putShort((short) telegramReceiverId);
      buffer.putShort((short) TELEGRAM_TYPE);
      buffer.putShort((short) TELEGRAM_SUBTYPE);
      buffer.putShort((short) version);
      buffer.putShort((short) TOPIC);
      buffer.putShort((short) msg.getAisleId());
      buffer.putShort((short) msg.getLifterId());
      buffer.putShort((short) msg.getLevel());
      // Enum values go out as their 16-bit codes, which deserialize turns back through the
      // matching forCode.
      buffer.putShort((short) msg.getSide().getCode());
      buffer.putShort((short) msg.getInputOccupiedCount());
      buffer.putShort((short) msg.getOutputFreeCount());
      buffer.putShort((short) msg.getConveyorType().getCode());

      return buffer.array();
   }

   @Override
   public IMessage deserialize(byte[] data) {
      // The header fields come from the data as received, including whatever type and topic it
      // carries.
      TTHeader header = LifterAisleHeaderUtilities.getHeaderWithTopic(data);

      ByteBuffer buffer = ByteBuffer.wrap(data);
      buffer.position(LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE);

      // Masks give unsigned values from 0 to 65535; data shorter than 26 bytes throws
      // BufferUnderflowException.
      int aisleId = 0xFFFF & buffer.getShort();
      int lifterId = 0xFFFF & buffer.getShort();
      int level = 0xFFFF & buffer.getShort();
      // forCode receives the unsigned code; what it returns for an unknown code is decided in
      // Side.
      Side side = Side.forCode(0xFFFF & buffer.getShort());
      int inputOccupiedCount = 0xFFFF & buffer.getShort();
      int outputFreeCount = 0xFFFF & buffer.getShort();
      ConveyorDirectionType conveyorType = ConveyorDirectionType.forCode(0xFFFF & buffer.getShort());

      return LifterConveyorStatusMessage.getBuilder()//
      .header(header)//
      .aisleId(aisleId)//
      .lifterId(lifterId)//
      .level(level)//
      .side(side)//
      .inputOccupiedCount(inputOccupiedCount)//
      .outputFreeCount(outputFreeCount)//
      .conveyorType(conveyorType)//
      .build();
   }

   @Override
   public int getSize() {
      return SIZE;
   }

   @Override
   public int getType() {
      return TELEGRAM_TYPE;
   }

   @Override
   public int getSubType() {
      return TELEGRAM_SUBTYPE;
   }

   @Override
   public int getVersion() {
      return version;
   }

   @Override
   public int getTopic() {
      return TOPIC;
   }
}
