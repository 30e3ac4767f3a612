package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;
import com.raltaro.cuby.Side;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterStatusMessage;
import com.raltaro.cuby.communication.messages.aisle.LifterStatusMessage.TransferPointStatus;
import com.raltaro.cuby.communication.messages.aisle.LifterStatusType;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Encodes and decodes the lifter status telegram: a 12-byte header, a 16-byte body, then 10 bytes
 * of transfer point occupations and 10 bytes of transfer point errors.
 */
public class LifterStatusMessageV0V1Modem implements IAisleLifterMessageModem {

  private static final Logger LOG = LoggerFactory.getLogger(LifterStatusMessageV0V1Modem.class);
  private static final int BYTES_FOR_TRANSFER_POINTS_STATUS = 10;
  /**
   * 12 + 16 + 2 * 10 = 48 bytes. deserialize also accepts 38 bytes, which is the same layout with
   * the error block left off.
   */
  private static final int SIZE = 12 + //Header
      2 + //Aisle id
      2 + //Lifter id
      1 + //lifterStatus
      1 + //lhdCount
      2 + //lhdOccupancy
      2 + //lifter y position
      2 + //nearest lhd (associated with lifter y position)
      4 + //active order request
      2 * BYTES_FOR_TRANSFER_POINTS_STATUS; //TransferPointStatus occupations and errors
  private final int telegramSenderId;
  private final int telegramReceiverId;
  private final int telegramType;
  private static final int TELEGRAM_SUBTYPE = 0;
  private final int version;
  private final int topic;
  private static final int BITS_FOR_TRANSFER_POINTS_PER_LEVEL = 2;
  private static final int TP_STATUS_LEVELS_PER_BYTE = 4;
  /**
   * 10 bytes * 4 levels = 40 levels, numbered 1 to 40.
   */
  private static final int MAX_NUMBER_OF_TRANSFER_POINT_STATUS_LEVELS =
      BYTES_FOR_TRANSFER_POINTS_STATUS * TP_STATUS_LEVELS_PER_BYTE;

  private static final Ordering<Map.Entry<Integer, Boolean>> ORDER_LHD_OCCUPANCY_BY_LHD = new Ordering<Map.Entry<Integer, Boolean>>() {
    @Override
    public int compare(@Nonnull Map.Entry<Integer, Boolean> left,
        @Nonnull Map.Entry<Integer, Boolean> right) {
      return Ints.compare(left.getKey(), right.getKey());
    }
  };

  public LifterStatusMessageV0V1Modem(final int senderId, final int receiverId, final int version,
      final int topic) {
    this.telegramSenderId = senderId;
    this.telegramReceiverId = receiverId;
    this.version = version;
    // Version 0 gets its own telegram type. Every other version value, not just 1, gets the other
    // one.
    if (version == 0) {
      this.telegramType = 2434;
    } else {
      this.telegramType = 2634;
    }
    this.topic = topic;
  }

  @Override
  public byte[] serialize(final IMessage current) {
    // Any other message type fails here with a ClassCastException.
    LifterStatusMessage msg = (LifterStatusMessage) current;
    ByteBuffer buffer = ByteBuffer.allocate(SIZE);
    //Header
    buffer.putShort((short) this.telegramSenderId);
    buffer.putShort((short) this.telegramReceiverId);
    buffer.putShort((short) this.telegramType);
    buffer.putShort((short) TELEGRAM_SUBTYPE);
    buffer.putShort((short) this.version);
    buffer.putShort((short) this.topic);
    //Body
    // AisleId
    buffer.putShort((short) msg.getAisleId());
    // LifterId
    buffer.putShort((short) msg.getLifterId());
    // LifterStatus
    buffer.put((byte) msg.getLifterStatus().getCode());
    // LhdCount
    buffer.put((byte) msg.getLhdCount());
    // LhdOccupied
    int lhdOccupancy = this.convertLhdOccupancyToInt(msg.getLhdOccupancy());
    // Only lhds 1 to 16 fit in these 16 bits.
    buffer.putShort((short) lhdOccupancy);
    // lifter y position
    buffer.putShort((short) msg.getY());
    // nearest lhd (associated with lifter y position)
    buffer.putShort((short) msg.getLhdAssociatedWithY());
    // Active order request
    buffer.putInt(msg.getActiveOrderRequest());
    // TP occupations
    byte[] occupationArray = this.convertToByteArray(msg.getTransferPointOccupations(), true);
    buffer.put(occupationArray);
    // TP errors
    byte[] errorArray = this.convertToByteArray(msg.getTransferPointErrors(), false);
    buffer.put(errorArray);

    return buffer.array();
  }

  @Override
  public IMessage deserialize(final byte[] data) {
    TTHeader header = LifterAisleHeaderUtilities.getHeaderWithTopic(data);
    ByteBuffer buffer = ByteBuffer.wrap(data);
    buffer.position(LifterAisleHeaderUtilities.HEADER_WITH_TOPIC_SIZE);

    // Each read throws BufferUnderflowException if the data is shorter than the layout.
    int aisleId = 0xFFFF & buffer.getShort();
    int lifterId = 0xFFFF & buffer.getShort();
    LifterStatusType lifterStatus = LifterStatusType.forCode(0xFF & buffer.get());
    int lhdCount = 0xFF & buffer.get();
    ImmutableMap<Integer, Boolean> lhdOccupancy = this.initOccupancyFromBytes(lhdCount, buffer);
    int y = buffer.getShort() & 0xFFFF;
    int lhdAssociatedWithY = buffer.getShort() & 0xFFFF;
    int activeOrderRequest = buffer.getInt(); // 4
    ImmutableList<TransferPointStatus> transferPointOccupations = ImmutableList
        .copyOf(this.convertToTransferPointOccupations(buffer));
    ImmutableList<TransferPointStatus> transferPointErrors;
    // Data ending right after the occupations counts as the old format and gets all 40 levels
    // without error. 1 to 9 leftover bytes still underflow in the second read, and bytes after the
    // error block are ignored.
    if (buffer.hasRemaining()) {
      // The message additionally contains transfer point error data
      transferPointErrors = ImmutableList.copyOf(this.convertToTransferPointOccupations(buffer));
    } else {
      // Old LifterStatus format without transfer point error data
      LOG.warn("Old lifter status message format with missing transfer point errors -> assume no errors.");
      transferPointErrors = ImmutableList.copyOf(this.initTransferPointStatus(null, false));
    }

    return LifterStatusMessage.getBuilder().header(header).topic(this.topic).aisleId(aisleId)
        .lifterId(lifterId).lifterStatus(lifterStatus)
        .lhdCount(lhdCount).addLhdOccupied(lhdOccupancy)
        .y(y).lhdAssociatedWithY(lhdAssociatedWithY).activeOrderRequest(activeOrderRequest)
        .addTransferPointOccupation(transferPointOccupations)
        .addTransferPointError(transferPointErrors)
        .build();
  }

  @Override
  public int getSize() {
    return SIZE;
  }

  @Override
  public int getType() {
    return this.telegramType;
  }

  @Override
  public int getSubType() {
    return TELEGRAM_SUBTYPE;
  }

  @Override
  public int getVersion() {
    return this.version;
  }

  @Override
  public int getTopic() {
    return this.topic;
  }

  /**
   * Initializes the lhd occupancy.
   *
   * @param lhdCount The count of available lhd's
   * @param buffer   The buffer containing the responded aisle data
   * @return The lhd occupancy
   */
  private ImmutableMap<Integer, Boolean> initOccupancyFromBytes(final int lhdCount,
      final ByteBuffer buffer) {

    // Bit i is the occupancy of lhd i + 1. Bits at or above lhdCount are ignored, and lhdCount 0
    // gives an empty map. Example: lhdCount 3 and 0b101 give {1=true, 2=false, 3=true}.
    int lhdOccupancy = buffer.getShort() & 0xFFFF;
    ImmutableMap.Builder<Integer, Boolean> lhdOccBuilder = new ImmutableMap.Builder<>();

    for (int i = 0; i < lhdCount; i++) {
      int bitMask = 1 << i;
      if ((lhdOccupancy & bitMask) == bitMask) {
        lhdOccBuilder.put(i + 1, true);
      } else {
        lhdOccBuilder.put(i + 1, false);
      }
    }

    return lhdOccBuilder.build();
  }

  /**
   * All levels are filled with default status when not set in given list.
   *
   * @param statusInformation List with already defined status result
   * @param defaultValue      Default value for initializing status
   * @return A filled status result
   */
  private List<TransferPointStatus> initTransferPointStatus(
      final Collection<TransferPointStatus> statusInformation, final boolean defaultValue) {
    // Works on a copy so the given collection is not reordered. null is treated as empty.
    final List<TransferPointStatus> copyList = new ArrayList<>();
    if (statusInformation != null) {
      copyList.addAll(statusInformation);
    }

    // Make sure status is correctly sorted
    copyList.sort(Comparator.comparingInt(TransferPointStatus::getLevel));

    // Inserts a default wherever level i + 1 is absent, so indices 0 to 39 hold levels 1 to 40.
    // Example: {1, 3} gets level 2 inserted at index 1, and levels 4 to 40 are appended. A
    // duplicate or a level outside 1 to 40 ends up past index 39.
    for (int i = 0; i < MAX_NUMBER_OF_TRANSFER_POINT_STATUS_LEVELS; i++) {
      if (copyList.size() == i) {
        copyList.add(new TransferPointStatus(i + 1, defaultValue, defaultValue));
      } else if (copyList.get(i).getLevel() != i + 1) {
        copyList.add(i, new TransferPointStatus(i + 1, defaultValue, defaultValue));
      }
    }
    return copyList;
  }

  /**
   * Converts a package of bytes to an array of transfer point occupation. Entry at index 0
   * represents the ground level.
   *
   * @param buffer Contains a bit array with odd and even bits as side specific indicator.
   * @return An array of transfer point status where index 0 represents ground level.
   */
  private TransferPointStatus[] convertToTransferPointOccupations(final ByteBuffer buffer) {
    TransferPointStatus[] result = new TransferPointStatus[MAX_NUMBER_OF_TRANSFER_POINT_STATUS_LEVELS];

    // Because the highest level comes first, the write index counts backward
    for (int i = BYTES_FOR_TRANSFER_POINTS_STATUS - 1; i >= 0; i--) {

      // The first byte read (i = 9) carries levels 37 to 40, the last one levels 1 to 4. The
      // lowest two bits belong to the lowest level of the group.
      int value = buffer.get() & 0xFF;

      for (int level = 0; level < TP_STATUS_LEVELS_PER_BYTE; level++) {
        int currentLevel = i * TP_STATUS_LEVELS_PER_BYTE + level;

        // Bit 0 is passed first and bit 1 second, matching the Side.ONE and Side.TWO bits in
        // convertToByteArray. Example: 0x06 read first gives level 37 (false, true), level 38
        // (true, false), and levels 39 and 40 all false.
        result[currentLevel] = new TransferPointStatus(currentLevel + 1, (value & 1) != 0,
            (value & 2) != 0);

        value >>= BITS_FOR_TRANSFER_POINTS_PER_LEVEL;
      }
    }
    return result;
  }

  /**
   * Converts an immutable lhd occupancy map to a lhd occupancy int. Each bit within the returned
   * int represents one lhd.
   *
   * @param lhdOccupancyMap The immutable map to be converted. The lhd associated with its
   *                        occupancy.
   * @return The converted lhd occupancy.
   */
  private int convertLhdOccupancyToInt(final ImmutableMap<Integer, Boolean> lhdOccupancyMap) {
    // Lhd k sets bit k - 1, since the shift binds looser than the subtraction. {1=true, 2=false,
    // 3=true} gives 0b101 = 5.
    int lhdOccupancy = 0;

    ImmutableList<Map.Entry<Integer, Boolean>> lhdOccEntriesSortedByLhd =
        ORDER_LHD_OCCUPANCY_BY_LHD.immutableSortedCopy(lhdOccupancyMap.entrySet());

    for (Map.Entry<Integer, Boolean> e : lhdOccEntriesSortedByLhd) {
      if (e.getValue()) {
        lhdOccupancy |= 1 << e.getKey() - 1;
      }
    }

    return lhdOccupancy;
  }

  /**
   * There is missing status information on specific levels, missing ones are replaced with default
   * value.
   *
   * @param aTransferPointStatus Status information per level
   * @param defaultStatus        Default status to be set for missing status information
   * @return The status of all levels packed into bytes
   */
  private byte[] convertToByteArray(final ImmutableList<TransferPointStatus> aTransferPointStatus,
      final boolean defaultStatus) {
    // Because of not given status information on all levels, default status must be wrapped around

    List<TransferPointStatus> copyList = new ArrayList<>();
    if (aTransferPointStatus != null) {
      copyList.addAll(aTransferPointStatus);
    }

    // Make sure status is correctly sorted
    copyList.sort(Comparator.comparingInt(TransferPointStatus::getLevel));

    // Same gap filling as initTransferPointStatus. Only indices 0 to 39 are encoded below.
    for (int i = 0; i < MAX_NUMBER_OF_TRANSFER_POINT_STATUS_LEVELS; i++) {
      if (copyList.size() == i) {
        copyList.add(new TransferPointStatus(i + 1, defaultStatus, defaultStatus));
      } else if (copyList.get(i).getLevel() != i + 1) {
        copyList.add(i, new TransferPointStatus(i + 1, defaultStatus, defaultStatus));
      }
    }
    byte[] occupationArray = new byte[BYTES_FOR_TRANSFER_POINTS_STATUS];
    // Level index l goes to byte 9 - l / 4 at bits 2 * (l % 4). Level 6 (index 5) lands in byte 8,
    // bits 2 and 3.
    for (int level = 0; level < MAX_NUMBER_OF_TRANSFER_POINT_STATUS_LEVELS; level++) {
      TransferPointStatus aLevel = copyList.get(level);
      if (aLevel != null) {
        //The highest levels are written to the first bytes of the array
        int arrayIndex = occupationArray.length - 1 - (level / TP_STATUS_LEVELS_PER_BYTE);
        //Each level takes two bits within its byte, one bit per side
        int position = (level * BITS_FOR_TRANSFER_POINTS_PER_LEVEL) % 8;
        //Within one byte of the result, the actual status
        int statusInt = 0xFF & occupationArray[arrayIndex];
        int mask = 0;

        if (aLevel.isSet(Side.ONE)) {
          mask += 1;
        }
        if (aLevel.isSet(Side.TWO)) {
          mask += 1 << 1;
        }

        mask = mask << position;
        // OR-ing into the initially zero byte lets the four levels sharing it accumulate.
        statusInt |= mask;
        occupationArray[arrayIndex] = (byte) statusInt;
      }
    }
    return occupationArray;
  }
}
