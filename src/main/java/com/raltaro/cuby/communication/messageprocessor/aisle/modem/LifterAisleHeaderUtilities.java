/*
 * Reads the leading big-endian 16-bit header fields of a raw telegram into a TTHeader, either with
 * the topic field or without it. Each call wraps the array anew from position 0, so callers then
 * skip the header in their own buffer.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.raltaro.cuby.communication.messages.aisle.TTHeader;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LifterAisleHeaderUtilities {

   private static final Logger LOG = LoggerFactory.getLogger(LifterAisleHeaderUtilities.class);

   /**
    * Five 16-bit fields: sender, receiver, type, subtype and version.
    */
   public static final int HEADER_WITHOUT_TOPIC_SIZE = 10;
   /**
    * The same five fields plus a 16-bit topic; the modems position their body reads at this
    * offset.
    */
   public static final int HEADER_WITH_TOPIC_SIZE = 12;

   public static TTHeader getHeaderWithTopic(byte[] data) {
      ByteBuffer buffer = ByteBuffer.wrap(data);
      TTHeader.Builder headerBuilder = TTHeader.newBuilder();
      // The signed value from getShort is passed on without the 0xFFFF mask that the modems apply
      // to body fields.
      headerBuilder.telegramSenderId(buffer.getShort());
      headerBuilder.telegramReceiverId(buffer.getShort());
      headerBuilder.telegramType(buffer.getShort());
      headerBuilder.telegramSubType(buffer.getShort());
      headerBuilder.version(buffer.getShort());
      headerBuilder.topic(buffer.getShort());
      return headerBuilder.build();
   }

   public static TTHeader getHeaderWithoutTopic(byte[] data) {
      ByteBuffer buffer = ByteBuffer.wrap(data);
      TTHeader.Builder headerBuilder = TTHeader.newBuilder();
      headerBuilder.telegramSenderId(buffer.getShort());
      headerBuilder.telegramReceiverId(buffer.getShort());
      headerBuilder.telegramType(buffer.getShort());
      headerBuilder.telegramSubType(buffer.getShort());
      headerBuilder.version(buffer.getShort());
      return headerBuilder.build();
   }
}
