/*
 * Encodes and decodes aisle status telegrams of a fixed 23 bytes. The layout is the 12-byte
 * header, the aisle ID, the number of levels, three 2-byte maintenance door blocks and one status
 * byte, all big-endian. serialize takes the header values from the constructor and the body from
 * an AisleStatusMessage. deserialize reads the header through LifterAisleHeaderUtilities and then
 * walks the body in the same order. It splits the status byte into four booleans using the FLAG
 * masks.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.AisleStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.MaintenanceDoorsInfo;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AisleStatusMessageMultipleVersionsModem implements IAisleLifterMessageModem {
   private final Logger LOG = LoggerFactory.getLogger(AisleStatusMessageMultipleVersionsModem.class);
   /**
    * Short.SIZE and Byte.SIZE count bits, so the sum is in bits: 11 × 16 + 8 = 184 bits, and 184 /
    * 8 gives 23 bytes.
    */
   private final int SIZE = (Short.SIZE /* telegram sender id */ //
         + Short.SIZE /* telegram receiver id */ //
         + Short.SIZE /* telegram type */ //
         + Short.SIZE /* telegram sub-type */ //
         + Short.SIZE /* telegram protocol version */ //
         + Short.SIZE /* telegram topic */ //
         + Short.SIZE /* aisle ID */ //
         + Short.SIZE /* number of levels */ //
         + Short.SIZE /* aisle doors opened */ //
         + Short.SIZE /* pending access requests */ //
         + Short.SIZE /* active maintenance accesses */ //
         + Byte.SIZE /* encoded status */) / Byte.SIZE;
   
   /**
    * Header values fixed at construction and written into every telegram this instance serializes.
    */
   private final int telegramSenderId;
   private final int telegramReceiverId;
   private final int telegramType;
   private final int telegramSubType;
   private final int version;
   private final int topic;
   
   /**
    * Masks over the status byte. deserialize tests only these four low bits, so any other bits in
    * that byte are dropped.
    */
   public static final int FLAG_PAIRING_NOTIFICATIONS_ENABLED = 0x0001;
   public static final int FLAG_LIFTER_SHUTTLE_BARRIER_BREACHED = 0x0002;
   public static final int FLAG_WARNING_SIGNAL_ON = 0x0004;
   public static final int FLAG_EMERGENCY_STOP_TRIGGERED = 0x0008;
   
   public AisleStatusMessageMultipleVersionsModem(int senderId, int receiverId, int telegramType, int telegramSubType, int version, int topic) {
      this.telegramSenderId = senderId;
      this.telegramReceiverId = receiverId;
      
      this.telegramType = telegramType;
      this.telegramSubType = telegramSubType;
      this.version = version;
      this.topic = topic;
   }
   
   @Override
   public byte[] serialize(IMessage current) {
      AisleStatusMessage msg = (AisleStatusMessage) current;
      
      // The fixed layout relies on each door block serializing to 2 bytes, the same amount
      // deserialize reads per block.
      ByteBuffer buffer = ByteBuffer.allocate(SIZE);
      buffer.putShort((short) telegramSenderId);
      buffer.putShort((short) telegramReceiverId);
      buffer.putShort((short) telegramType);
      buffer.putShort((short) telegramSubType);
      buffer.putShort((short) version);
      buffer.putShort((short) topic);
      buffer.putShort((short) msg.getAisleId());
      // maxY fills the slot that deserialize reads back as the number of levels.
      buffer.putShort((short) msg.getMaxY());
      buffer.put(msg.getOpenedDoors().serialize());
      buffer.put(msg.getPendingAccessRequests().serialize());
      buffer.put(msg.getActiveMaintenanceAccesses().serialize());
      // Only the low 8 bits of the encoded status fit in this byte.
      buffer.put((byte) msg.getEncodedStatus());
      
      return buffer.array();
   }
   
   @Override
   public IMessage deserialize(byte[] data) {
      TTHeader header = LifterAisleHeaderUtilities.getHeaderWithTopic(data);
      
      ByteBuffer buffer = ByteBuffer.wrap(data);
      // Skips the 12 header bytes that getHeaderWithTopic already decoded from a separate buffer
      // over the same array.
      buffer.position(LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE);
      
      int aisleId = 0xFFFF & buffer.getShort();
      int numberOfLevels = 0xFFFF & buffer.getShort();
      // One 2-byte array is refilled for each block, read in the order opened doors, pending
      // requests, active accesses.
      byte[] doorsInfo = new byte[2];
      buffer.get(doorsInfo);
      MaintenanceDoorsInfo aisleDoorsOpened = new MaintenanceDoorsInfo(doorsInfo);
      buffer.get(doorsInfo);
      MaintenanceDoorsInfo pendingAccessRequests = new MaintenanceDoorsInfo(doorsInfo);
      buffer.get(doorsInfo);
      MaintenanceDoorsInfo activeMaintenanceAccesses = new MaintenanceDoorsInfo(doorsInfo);
      // Masking with 0xFF gives an unsigned value from 0 to 255.
      int status = 0xFF & buffer.get();
      // Example: a status of 0x05 sets pairing notifications (0x01) and warning signal (0x04);
      // barrier breached and emergency stop come out false.
      boolean pairingNotificationEnabled = (status & FLAG_PAIRING_NOTIFICATIONS_ENABLED) != 0;
      boolean lifterShuttleLightBarrierBreached = (status & FLAG_LIFTER_SHUTTLE_BARRIER_BREACHED) != 0;
      boolean warningSignalOn = (status & FLAG_WARNING_SIGNAL_ON) != 0;
      boolean emergencyStopTriggered = (status & FLAG_EMERGENCY_STOP_TRIGGERED) != 0;
      
      return AisleStatusMessage.getBuilder().header(header).aisleId(aisleId).numberOfLevels(numberOfLevels)
            .doorsOpened(aisleDoorsOpened).pendingMaintenanceRequests(pendingAccessRequests).activeMaintenance(activeMaintenanceAccesses)
            .pairingNotificationsEnabled(pairingNotificationEnabled).lifterShuttleLightBarrierBreached(lifterShuttleLightBarrierBreached)
            .warningSignalOn(warningSignalOn).emergencyStopTriggered(emergencyStopTriggered).build();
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
