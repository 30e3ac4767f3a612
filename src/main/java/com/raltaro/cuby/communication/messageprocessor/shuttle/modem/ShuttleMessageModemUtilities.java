/*
 * Shared header helpers for the shuttle modems: writers and readers for three header layouts,
 * message-type lookup by version, and conversion between colon-separated hex shuttle ids and their
 * six raw bytes. Each putHeader call must be paired with the getHeader call of the same layout,
 * because the readers skip fixed byte positions rather than checking them.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShuttleMessageModemUtilities {

  private static final int SHUTTLE_ID_SIZE = 6;
  private static final Logger LOG = LoggerFactory.getLogger(ShuttleMessageModemUtilities.class);
  public static final int V1_HEADER_SIZE = 3;
  public static final int V2V3_HEADER_SIZE = 5;
  /**
   * 5 + 6 = 11 bytes: the version 2/3 header followed by the raw shuttle id.
   */
  public static final int V4V5_HEADER_SIZE = V2V3_HEADER_SIZE + SHUTTLE_ID_SIZE;

  /**
   * Leading byte of version 2 and later headers, which is why getMessageType reads index 1 for
   * those versions.
   */
  private static final int MAGIC_BYTE = 0xFF;

  // Parses a colon-separated hex shuttle id (MAC address style) into its bytes
  public static byte[] convertToByte(String shuttleId) {
    // Only the first six parts are read. Extra parts are ignored, fewer than six throw
    // ArrayIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
    String[] newString = shuttleId.split(":");
    byte[] macAddressBytes = new byte[SHUTTLE_ID_SIZE];
    for (int i = 0; i < SHUTTLE_ID_SIZE; i++) {
      int hex = Integer.parseInt(newString[i], 16);
      // Values above 127 wrap to negative bytes; for example, "ff" gives -1, which is the raw byte
      // 0xff.
      macAddressBytes[i] = (byte) hex;
    }
    return macAddressBytes;
  }

  /**
   * Inverse of convertToByte: {0x0a, 0xff} becomes "0a:ff", and an empty array becomes an empty
   * string.
   */
  public static String convertToId(@Nonnull byte[] shuttleId) {
    StringBuilder builder = new StringBuilder();
    for (byte aValue : shuttleId) {
      builder.append(String.format("%02x:", Byte.toUnsignedInt(aValue)));
    }

    // Removes the trailing colon; this step is skipped for an empty array, where the builder holds
    // nothing.
    if (shuttleId.length != 0) {
      builder.deleteCharAt(builder.length() - 1);
    }

    return builder.toString();
  }

  public static int getMessageType(byte[] data, int version) {
    int returnValue = 0;

    // A null array, or one shorter than two bytes, is logged and returns 0.
    if (data == null || data.length < 2) {
      LOG.error("byte array is null or too small for checking. bytes {}", data);
      return returnValue;
    }

    if (version == 1) {
      returnValue = Byte.toUnsignedInt(data[0]);
    } else {
      // From version 2 on, byte 0 is the magic byte, so the type sits at index 1.
      returnValue = Byte.toUnsignedInt(data[1]);
    }

    LOG.trace("Found msg type {} for version {}", returnValue, version);
    return returnValue;
  }

  public static void putHeaderV1(ByteBuffer buffer, int messageType, int aisle, int level) {
    buffer.put((byte) messageType);
    buffer.put((byte) aisle);
    buffer.put((byte) level);
  }

  public static void putHeaderV2V3(ByteBuffer buffer, int messageType, int version, int aisle, int level) {
    buffer.put((byte) MAGIC_BYTE);
    buffer.put((byte) messageType);
    buffer.put((byte) version);
    buffer.put((byte) aisle);
    buffer.put((byte) level);
  }

  public static void putHeaderV4V5(ByteBuffer buffer, int messageType, int version, int aisle, int level,
      String shuttleId) {
    buffer.put((byte) MAGIC_BYTE);
    buffer.put((byte) messageType);
    buffer.put((byte) version);
    buffer.put((byte) aisle);
    buffer.put((byte) level);
    buffer.put(ShuttleMessageModemUtilities.convertToByte(shuttleId));
  }

  public static ShuttleMessageHeader getHeaderV1(ByteBuffer buffer) {
    // Discards the type byte; the header object carries only aisle and level.
    buffer.get();
    int aisleId = Byte.toUnsignedInt(buffer.get());
    int levelId = Byte.toUnsignedInt(buffer.get());
    return ShuttleMessageHeader.getBuilder()
        .aisleId(aisleId)
        .levelId(levelId)
        .build();
  }

  public static ShuttleMessageHeader getHeaderV2V3(ByteBuffer buffer) {
    buffer.get();
    buffer.get();
    buffer.get();
    int aisleId = Byte.toUnsignedInt(buffer.get());
    int levelId = Byte.toUnsignedInt(buffer.get());
    return ShuttleMessageHeader.getBuilder()
        .aisleId(aisleId)
        .levelId(levelId)
        .build();

  }

  public static ShuttleMessageHeader getHeaderV4V5(ByteBuffer buffer) {
    buffer.get();
    buffer.get();
    buffer.get();
    int aisleId = Byte.toUnsignedInt(buffer.get());
    int levelId = Byte.toUnsignedInt(buffer.get());
    byte[] shuttleId = new byte[SHUTTLE_ID_SIZE];
    buffer.get(shuttleId);
    return ShuttleMessageHeader.getBuilder()
        .aisleId(aisleId)
        .levelId(levelId)
        .shuttleId(shuttleId)
        .build();
  }
}
