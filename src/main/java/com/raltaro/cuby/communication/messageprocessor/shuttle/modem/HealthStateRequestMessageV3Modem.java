/*
 * Converts health state request messages, type 10, to and from a header-only frame in the V2/V3
 * layout. serialize always writes version 3 from the VERSION constant, while deserialize takes the
 * version from the received header.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.HealthStateRequestMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;

import java.nio.ByteBuffer;

public class HealthStateRequestMessageV3Modem implements IShuttleMessageModem {

  private static final byte MESSAGE_TYPE = 10;
  private static final byte VERSION = 3;

  // 5 Bytes, header only
  private static final int SIZE = ShuttleMessageModemUtilities.V2V3_HEADER_SIZE;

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

    // The buffer is exactly header-sized, so the returned array is the complete frame.
    ByteBuffer buffer = ByteBuffer.allocate(SIZE);
    ShuttleMessageModemUtilities.putHeaderV2V3(buffer, MESSAGE_TYPE, VERSION, msg.getAisleId(), msg.getLevelId());
    return buffer.array();
  }

  @Override
  public IMessage deserialize(final byte[] data) {
    final ByteBuffer buffer = ByteBuffer.wrap(data);
    // Only the header is parsed, so trailing bytes after it do not affect the result.
    final ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV2V3(buffer);

    return HealthStateRequestMessage.getBuilder()
            .header(header)
            .build();
  }
}
