/*
 * Converts calibration result request messages, type 8, to and from a frame that consists only of
 * the V4/V5 header, which adds a shuttle id to the aisle and level ids. serialize stamps the
 * version from getShuttleVersion, and deserialize keeps whatever version the header holds.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.CalibrationResultRequestMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;

import java.nio.ByteBuffer;

public class CalibrationResultRequestMessageV4Modem implements IShuttleMessageModem {

  private static final int MESSAGE_TYPE = 8;
  // header only
  private static final int SIZE = ShuttleMessageModemUtilities.V4V5_HEADER_SIZE;

  @Override
  public byte[] serialize(IMessage current) {
    final CalibrationResultRequestMessage msg = (CalibrationResultRequestMessage) current;
    final ByteBuffer buffer = ByteBuffer.allocate(SIZE);
    ShuttleMessageModemUtilities.putHeaderV4V5(buffer, MESSAGE_TYPE, getShuttleVersion(), msg.getAisleId(), msg.getLevelId(), msg.getShuttledId());
    return buffer.array();
  }
  
  /**
   * Overridden by the V5 subclass to return 5; nothing else differs between the two.
   */
  protected int getShuttleVersion() {
    return 4;
  }

  @Override
  public IMessage deserialize(byte[] data) {
    final ByteBuffer buffer = ByteBuffer.wrap(data);
    // Any bytes after the header are not read.
    final ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV4V5(buffer);
    return CalibrationResultRequestMessage.getBuilder()
        .header(header)
        .build();
  }

  @Override
  public int getType() {
    return MESSAGE_TYPE;
  }

  @Override
  public int getSize() {
    return SIZE;
  }

}
