/*
 * Converts calibration result request messages, type 8, to and from bytes for protocol versions 2
 * and 3. The frame is just the V2/V3 header with aisle and level ids, so serialize writes a
 * header-sized buffer and deserialize builds the message from the parsed header alone.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.CalibrationResultRequestMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;

import java.nio.ByteBuffer;

public class CalibrationResultRequestMessageV2V3Modem implements IShuttleMessageModem {

  private static final int MESSAGE_TYPE = 8;
  
  // header only
  private static final int SIZE = ShuttleMessageModemUtilities.V2V3_HEADER_SIZE;
  private final int version;

  public CalibrationResultRequestMessageV2V3Modem(final int version) {
    this.version = version;

    // Other versions throw IllegalArgumentException, which keeps the header's version field at 2
    // or 3.
    if (version != 2 && version != 3) {
      throw new IllegalArgumentException("Only protocol versions 2 and 3 are supported for " + this.getClass().getName());
    }
  }

  @Override
  public byte[] serialize(final IMessage current) {
    final CalibrationResultRequestMessage msg = (CalibrationResultRequestMessage) current;
    final ByteBuffer buffer = ByteBuffer.allocate(SIZE);
    ShuttleMessageModemUtilities.putHeaderV2V3(buffer, MESSAGE_TYPE, version, msg.getAisleId(), msg.getLevelId());
    return buffer.array();
  }

  @Override
  public IMessage deserialize(final byte[] data) {
    // Bytes past the header are never read, so a longer frame still decodes.
    final ByteBuffer buffer = ByteBuffer.wrap(data);
    final ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV2V3(buffer);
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
