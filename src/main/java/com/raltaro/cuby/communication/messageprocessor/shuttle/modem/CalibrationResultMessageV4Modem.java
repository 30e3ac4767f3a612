/*
 * Converts calibration result messages (type 9) to and from bytes using the V4/V5 header, which,
 * unlike the V2/V3 form, also carries a shuttle id. After the header come two unsigned 16-bit
 * maximum X values and zero or more 4-byte entries of X, side code and location type, all
 * big-endian as ByteBuffer defaults. The version written into the header comes from
 * getShuttleVersion, which subclasses override, while deserialize keeps whatever version the
 * received header holds. getSize is the fixed part only and serves as the minimum frame length.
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

public class CalibrationResultMessageV4Modem implements IShuttleMessageModem {

  private static final int MESSAGE_TYPE = 9;
  private static final Logger LOG = LoggerFactory.getLogger(CalibrationResultMessageV4Modem.class);
 
  // 11 Bytes for the header
  // 2 Bytes for maxXSide1
  // 2 Bytes for maxXSide2
  // 0..n result elements with 4 bytes each
  private static final int SIZE = ShuttleMessageModemUtilities.V4V5_HEADER_SIZE + 2 + 2;

  @Override
  public byte[] serialize(final IMessage current) {
    final CalibrationResultMessage msg = (CalibrationResultMessage) current;
    final ImmutableList<ShuttleCalibrationResult> resultList = msg.getResultList();
    // Exactly SIZE plus 4 bytes per result, so an empty list gives a frame of just the fixed part.
    final ByteBuffer buffer = ByteBuffer.allocate(SIZE + (resultList.size() * 4));
    // The header goes first because deserialize parses it before the body; the version argument is
    // the hook value, 4 here.
    ShuttleMessageModemUtilities.putHeaderV4V5(buffer, MESSAGE_TYPE, getShuttleVersion(), msg.getAisleId(), msg.getLevelId(), msg.getShuttledId());
    // Casting to short keeps only the low 16 bits, so values above 65535 wrap; for example, 65536
    // is read back as 0.
    buffer.putShort((short) msg.getMaxXSide1());
    buffer.putShort((short) msg.getMaxXSide2());

    for(ShuttleCalibrationResult result: resultList) {
      buffer.putShort((short) result.getX());
      buffer.put((byte) result.getSide().getCode());
      buffer.put((byte) result.getLocationType().getCode());
    }
    return buffer.array();
  }
  
  /**
   * Hook for the version written in serialized headers; the V5 subclass returns 5 and otherwise
   * reuses this class unchanged.
   */
  protected int getShuttleVersion() {
    return 4;
  }

  @Override
  public IMessage deserialize(final byte[] data) {
    final ByteBuffer buffer = ByteBuffer.wrap(data);
    final ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV4V5(buffer);
    // Masking with 0xffff reads each maximum as unsigned, so the stored bit pattern of -1 becomes
    // 65535.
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
    // A trailing part that is not a multiple of 4 discards all entries and logs the remaining
    // size; for example, 10 bytes left gives an empty list.
    if (buffer.remaining() % 4 != 0) {
      LOG.error("Unexpected amount of remaining elements. Can't process calibration results. Remaining bufferSize={}, buffer={}", buffer.remaining(), buffer);
      return ImmutableList.copyOf(new ArrayList<>());
    }
    final ArrayList<ShuttleCalibrationResult> list = new ArrayList<>();
    for(int cnt=0, iterations=buffer.remaining() / 4; cnt < iterations; cnt++) {
      final int x = 0xffff & buffer.getShort();
      final Side side = Side.forCode(0xff & buffer.get());
      // always consume the location type byte to stay aligned with the next element
      final int locationTypeCode = 0xff & buffer.get();
      // Entries whose side code maps to no Side are dropped from the result instead of failing the
      // whole message.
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
