/*
 * Encodes shuttle log messages for protocol versions 2 and 3, which share one layout: a 5-byte
 * header holding magic, type, version, aisle and level, six fixed payload bytes, then optional
 * UTF-8 log text. The version passed to the constructor is the only difference between the two,
 * and it goes into the header's version byte.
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

public class ShuttleLogMessageV2V3Modem implements IShuttleMessageModem {
  private static final int MESSAGE_TYPE = 6;
  /**
   * A 5-byte header plus 6 payload bytes; whatever follows offset 11 is log text.
   */
  private final int SIZE = 11;
  private final int version;

  public ShuttleLogMessageV2V3Modem(int version) {
    this.version = version;
    // Any other value throws, so a constructed modem only ever writes version 2 or 3.
    if (!(this.version == 2 || this.version == 3)) {
      throw new IllegalArgumentException("Only protocol versions 2 and 3 are supported for " + this.getClass().getName());
    }
  }

  @Override
  public byte[] serialize(IMessage current) {
    ShuttleLogMessage msg = (ShuttleLogMessage) current;
    byte[] logStringBytes = new byte[0];

    if (msg.getLogInfo() != null) {
      logStringBytes = msg.getLogInfo().getBytes(StandardCharsets.UTF_8);
    }

    ByteBuffer buffer = ByteBuffer.allocate(SIZE + logStringBytes.length);
    // Aisle and level are cast to bytes and read back unsigned, so only values 0 to 255 survive a
    // round trip.
    ShuttleMessageModemUtilities.putHeaderV2V3(buffer, MESSAGE_TYPE, this.version, msg.getAisleId(), msg.getLevelId());
    buffer.putShort((short) msg.getX());
    buffer.put((byte) msg.getShuttleMode().getCode());
    buffer.put((byte) msg.getOccupancyState().getCode());
    if (msg.getSide() != null) {
      buffer.put((byte) msg.getSide().getCode());
    } else {
      // A null side is written as code 0, which keeps the side byte present.
      buffer.put((byte) 0);
    }
    buffer.put((byte) msg.getDepth());
    buffer.put(logStringBytes);
    return buffer.array();
  }

  @Override
  public ShuttleLogMessage deserialize(byte[] data) {
    ByteBuffer buffer = ByteBuffer.wrap(data);

    // Skips the magic, type and version bytes; the decoded message does not record which version
    // it came from.
    ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV2V3(buffer);
    int x = Short.toUnsignedInt(buffer.getShort());
    HardwareShuttleState shuttleMode = HardwareShuttleState.forCode(Byte.toUnsignedInt(buffer.get()));
    OccupancyType occupancyState = OccupancyType.forCode(Byte.toUnsignedInt(buffer.get()));
    Side side = Side.forCode(Byte.toUnsignedInt(buffer.get()));
    int depth = Byte.toUnsignedInt(buffer.get());
    // data.length - 11 is the text length; for example, a 20-byte message yields 9 text bytes.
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
