/*
 * Encodes shuttle log messages in the version 4 layout: an 11-byte header that adds a six-byte
 * shuttle id to the version 2/3 fields, six fixed payload bytes, then optional UTF-8 log text.
 * getShuttleVersion supplies the header's version byte, and the V5 subclass overrides it; the
 * payload fields are handled as in the older modems.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.StringConverterHelper;
import com.raltaro.cuby.communication.messages.shuttle.HardwareShuttleState;
import com.raltaro.cuby.communication.messages.shuttle.OccupancyType;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleLogMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class ShuttleLogMessageV4Modem implements IShuttleMessageModem {
  private static final int MESSAGE_TYPE = 6;
  /**
   * An 11-byte header plus 6 payload bytes gives 17.
   */
  private final int SIZE = 17;

  @Override
  public byte[] serialize(IMessage current) {
    ShuttleLogMessage msg = (ShuttleLogMessage) current;
    byte[] logStringBytes = new byte[0];

    if (msg.getLogInfo() != null) {
      logStringBytes = msg.getLogInfo().getBytes(StandardCharsets.UTF_8);
    }

    ByteBuffer buffer = ByteBuffer.allocate(SIZE + logStringBytes.length);
    // The shuttle id string must be colon-separated hex with at least six parts, or convertToByte
    // throws.
    ShuttleMessageModemUtilities.putHeaderV4V5(buffer, MESSAGE_TYPE, getShuttleVersion(), msg.getAisleId(),
        msg.getLevelId(), msg.getShuttledId());

    buffer.putShort((short) msg.getX());
    buffer.put((byte) msg.getShuttleMode().getCode());
    buffer.put((byte) msg.getOccupancyState().getCode());
    if (msg.getSide() != null) {
      buffer.put((byte) msg.getSide().getCode());
    } else {
      // A null side becomes code 0, keeping later fields at their offsets.
      buffer.put((byte) 0);
    }
    buffer.put((byte) msg.getDepth());
    buffer.put(logStringBytes);
    return buffer.array();
  }

  /**
   * Supplies the header's version byte; ShuttleLogMessageV5Modem returns 5 instead.
   */
  protected int getShuttleVersion() {
    return 4;
  }

  @Override
  public ShuttleLogMessage deserialize(byte[] data) {
    ByteBuffer buffer = ByteBuffer.wrap(data);

    // Also reads the six id bytes, leaving the buffer at the x field.
    ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV4V5(buffer);
    int x = Short.toUnsignedInt(buffer.getShort());
    HardwareShuttleState shuttleMode = HardwareShuttleState.forCode(Byte.toUnsignedInt(buffer.get()));
    OccupancyType occupancyState = OccupancyType.forCode(Byte.toUnsignedInt(buffer.get()));
    Side side = Side.forCode(Byte.toUnsignedInt(buffer.get()));
    int depth = Byte.toUnsignedInt(buffer.get());
    // The text length is data.length minus 17; for example, 25 bytes give 8 text bytes.
    String logInfo = StringConverterHelper.convert(buffer, data.length - SIZE);

    return ShuttleLogMessage.getBuilder()
        .header(header)
        .x(x)
        .shuttleMode(shuttleMode)
        .occupancyState(occupancyState)
        .side(side)
        .depth(depth)
        .logInfo(logInfo)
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
