/*
 * Converts calibration result messages (type 9) to and from bytes for shuttle protocol versions 2
 * and 3. A frame is the V2/V3 header, two unsigned 16-bit maximum X values, then zero or more
 * 4-byte entries. Each entry holds a 16-bit X, a side code byte and a location type byte, all
 * big-endian as ByteBuffer defaults. serialize and deserialize use the same field order, and
 * getCalibrationResults parses the entries after deserialize has consumed the fixed part. getSize
 * gives only the fixed part, which is the minimum frame length.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.google.common.collect.ImmutableList;
import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.CalibrationResultMessage;
import com.raltaro.cuby.communication.messages.shuttle.LocationType;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;
import com.raltaro.cuby.shuttle.ShuttleCalibrationResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalibrationResultMessageV2V3Modem implements IShuttleMessageModem {

  private static final int MESSAGE_TYPE = 9;
  private static final Logger LOG = LoggerFactory.getLogger(CalibrationResultMessageV2V3Modem.class);

  // 5 Bytes for the header
  // 2 Bytes for maxXSide1
  // 2 Bytes for maxXSide2
  // 0..n result elements with 4 bytes each
  private static final int SIZE = ShuttleMessageModemUtilities.V2V3_HEADER_SIZE + 2 + 2;
  /**
   * Written into each serialized header; the constructor restricts it to 2 or 3.
   */
  private final int version;

  public CalibrationResultMessageV2V3Modem(final int version) {
    this.version = version;

    // Any other version throws IllegalArgumentException, so every constructed instance carries 2
    // or 3.
    if (version != 2 && version != 3) {
      throw new IllegalArgumentException("Only protocol versions 2 and 3 are supported for " + this.getClass().getName());
    }
  }

  @Override
  public byte[] serialize(final IMessage current) {
    final CalibrationResultMessage msg = (CalibrationResultMessage) current;
    final ImmutableList<ShuttleCalibrationResult> resultList = msg.getResultList();
    // The buffer is sized exactly, e.g. 2 results give SIZE + 8 bytes, so array() returns the
    // whole frame with no slack.
    final ByteBuffer buffer = ByteBuffer.allocate(SIZE + (resultList.size() * 4));
    ShuttleMessageModemUtilities.putHeaderV2V3(buffer, MESSAGE_TYPE, version, msg.getAisleId(), msg.getLevelId());
    // Values are cast to short, so only the low 16 bits survive. 40000 is written as the bit
    // pattern of -25536 and read back as 40000 by the 0xffff mask in deserialize, while 70000
    // would come back as 4464.
    buffer.putShort((short) msg.getMaxXSide1());
    buffer.putShort((short) msg.getMaxXSide2());

    for(ShuttleCalibrationResult result: resultList) {
      buffer.putShort((short) result.getX());
      buffer.put((byte) result.getSide().getCode());
      buffer.put((byte) result.getLocationType().getCode());
    }
    return buffer.array();
  }

  @Override
  public IMessage deserialize(final byte[] data) {
    final ByteBuffer buffer = ByteBuffer.wrap(data);
    final ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV2V3(buffer);
    // The 0xffff mask turns the signed short back into the unsigned range 0 to 65535.
    final int maxXSide1 = 0xffff & buffer.getShort();
    final int maxXSide2 = 0xffff & buffer.getShort();
    final ImmutableList<ShuttleCalibrationResult> resultList = getCalibrationResults(buffer);
    return CalibrationResultMessage.getBuilder()
        .header(header)
        .maxXSide1(maxXSide1)
        .maxXSide2(maxXSide2)
        .resultList(resultList)
        .build();
  }

  private static ImmutableList<ShuttleCalibrationResult> getCalibrationResults(final ByteBuffer buffer) {
    // Entries must form whole 4-byte groups. A remainder such as 6 bytes drops every entry and
    // yields an empty list, not a partial one.
    if (buffer.remaining() % 4 != 0) {
      LOG.error("Unexpected amount of remaining elements. Can't process calibration results.");
      return ImmutableList.copyOf(new ArrayList<>());
    }
    final ArrayList<ShuttleCalibrationResult> list = new ArrayList<>();
    for(int cnt=0, iterations=buffer.remaining() / 4; cnt < iterations; cnt++) {
      final int x = 0xffff & buffer.getShort();
      final Side side = Side.forCode(0xff & buffer.get());
      // always consume the location type byte to stay aligned with the next element
      final int locationTypeCode = 0xff & buffer.get();
      // Entries with an unmapped side code are left out, so the list can be shorter than remaining
      // / 4.
      if (side == null) {
        continue;
      }
      final LocationType lType = LocationType.forCode(locationTypeCode);
      list.add(new ShuttleCalibrationResult(x, side, lType));
    }
    return ImmutableList.copyOf(list);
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
