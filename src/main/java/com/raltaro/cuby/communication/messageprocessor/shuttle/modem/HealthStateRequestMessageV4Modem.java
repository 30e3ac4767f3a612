/*
 * Converts health state request messages, type 10, to and from a frame that is only the V4/V5
 * header with aisle, level and shuttle ids. The version written comes from getShuttleVersion, 4
 * here and 5 in the subclass. deserialize rebuilds the message from the parsed header alone.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.HealthStateRequestMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;

import java.nio.ByteBuffer;

public class HealthStateRequestMessageV4Modem implements IShuttleMessageModem {

  private static final byte MESSAGE_TYPE = 10;

  // 11 Bytes, header only
  private static final int SIZE = ShuttleMessageModemUtilities.V4V5_HEADER_SIZE;

  @Override
  public int getSize() {
    return SIZE;
  }

  @Override
  public int getType() {
    return MESSAGE_TYPE;
  }

  @Override
  public byte[] serialize(final IMessage current) {
    HealthStateRequestMessage msg = (HealthStateRequestMessage) current;

    ByteBuffer buffer = ByteBuffer.allocate(SIZE);
    ShuttleMessageModemUtilities.putHeaderV4V5(buffer, MESSAGE_TYPE, getShuttleVersion(), msg.getAisleId(), msg.getLevelId(), msg.getShuttledId());
    return buffer.array();
  }
  
  /**
   * Override point for the header version; HealthStateRequestMessageV5Modem returns 5.
   */
  protected int getShuttleVersion() {
    return 4;
  }

  @Override
  public IMessage deserialize(final byte[] data) {
    final ByteBuffer buffer = ByteBuffer.wrap(data);
    // Only the header is read; trailing bytes are ignored.
    final ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV4V5(buffer);

    return HealthStateRequestMessage.getBuilder()
            .header(header)
            .build();
  }
}
