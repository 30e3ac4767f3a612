/*
 * Converts aisle notification messages to and from a fixed-size big-endian telegram. serialize
 * writes six 16-bit header fields taken from the constructor, then appends the message's own
 * serialized body. deserialize reads the header through LifterAisleHeaderUtilities, then the aisle
 * ID, the notification type and up to MAX_NUMBER_OF_NOTIFICATIONS fixed-size slots. It stops at
 * the first slot that AisleNotification.deserialize turns into null.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleNotification;
import com.raltaro.cuby.communication.messages.aisle.AisleNotificationMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleNotificationType;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AisleNotificationMessageV2V3Modem implements IAisleLifterMessageModem {
   
   /**
    * The bytes that follow the 12-byte header: two for the aisle ID and one for the notification
    * type, in the order deserialize reads them.
    */
   private static final int ADDITIONAL_FIELDS_OF_HEADER_SIZE = 3;
   
   // header (12) + aisle ID (2) + notification type (1) + 64 notifications of 41 bytes
   private final int SIZE = LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE + ADDITIONAL_FIELDS_OF_HEADER_SIZE
         + AisleNotificationMessage.MAX_NUMBER_OF_NOTIFICATIONS * AisleNotification.BASIC_SIZE;
   
   /**
    * Header values written as they are into every serialized telegram; the short casts in
    * serialize keep only their low 16 bits.
    */
   private final int telegramSenderId;
   private final int telegramReceiverId;
   private final int telegramType;
   private final int telegramSubType;
   private final int version;
   private final int topic;
   
   public AisleNotificationMessageV2V3Modem(int telegramSenderId, int telegramReceiverId, int telegramType, int telegramSubType, int version, int topic) {
      this.telegramSenderId = telegramSenderId;
      this.telegramReceiverId = telegramReceiverId;
      this.telegramType = telegramType;
      this.telegramSubType = telegramSubType;
      this.version = version;
      this.topic = topic;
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
   
   @Override
   public byte[] serialize(IMessage current) {
      AisleNotificationMessage msg = (AisleNotificationMessage) current;
      
      // The buffer is exactly SIZE bytes, so if msg.serialize() returns more than SIZE minus 12
      // bytes, put throws BufferOverflowException; if it returns fewer, the trailing bytes stay
      // zero.
      ByteBuffer buffer = ByteBuffer.allocate(SIZE);
      
      // The cast keeps the low 16 bits, so a sender ID of 70000 goes out as 4464.
      buffer.putShort((short) telegramSenderId);
      buffer.putShort((short) telegramReceiverId);
      buffer.putShort((short) telegramType);
      buffer.putShort((short) telegramSubType);
      buffer.putShort((short) version);
      buffer.putShort((short) topic);
      buffer.put(msg.serialize());
      
      return buffer.array();
   }
   
   @Override
   public IMessage deserialize(byte[] data) {
      TTHeader header = LifterAisleHeaderUtilities.getHeaderWithTopic(data);
      
      ByteBuffer buffer = ByteBuffer.wrap(data);
      // getHeaderWithTopic read from its own buffer, so this one starts at 0 and must be moved
      // past the 12 header bytes.
      buffer.position(LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE);
      
      // The mask turns the signed short into an unsigned value, so bytes 0xFFFF give 65535, not
      // -1.
      int aisleId = 0xFFFF & buffer.getShort();
      AisleNotificationType type = AisleNotificationType.forCode(0xFFFF & buffer.get());
      ArrayList<AisleNotification> notifications = new ArrayList<AisleNotification>();
      // Each slot takes BASIC_SIZE bytes in order; data too short for the next slot makes get
      // throw BufferUnderflowException.
      for (int i = 0; i < AisleNotificationMessage.MAX_NUMBER_OF_NOTIFICATIONS; i++) {
         byte[] notificationBytes = new byte[AisleNotification.BASIC_SIZE];
         buffer.get(notificationBytes, 0, notificationBytes.length);
         AisleNotification notification = AisleNotification.deserialize(notificationBytes);
         // A null slot ends the list, and later slots are not read. The result can hold fewer than
         // the maximum, or no notifications at all.
         if (notification == null) {
            break;
         } else {
            notifications.add(notification);
         }
      }
      
      return AisleNotificationMessage.getBuilder().header(header).aisleId(aisleId).notificationType(type)
            .notifications(notifications).build();
   }
}
