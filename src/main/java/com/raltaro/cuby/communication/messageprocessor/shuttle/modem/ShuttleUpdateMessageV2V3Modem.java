/*
 * Encodes shuttle update messages for protocol versions 2 and 3: a 5-byte header, one
 * component-type byte and a 20-byte version-information field, 26 bytes in all. The constructor's
 * version goes only into the header byte, and the fixed-width field makes every message the same
 * size.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.StringConverterHelper;
import com.raltaro.cuby.communication.messages.shuttle.ComponentType;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleUpdateMessage;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class ShuttleUpdateMessageV2V3Modem implements IShuttleMessageModem {
  private static final int MESSAGE_TYPE = 7;
  private static final int VERSION_INFORMATION_SIZE = 20;
  /**
   * 5 header bytes + 1 component byte + 20 text bytes.
   */
  private final int size = 26;
  private final int version;

  public ShuttleUpdateMessageV2V3Modem(int version) {
    this.version = version;
    // Any other version throws, so the header always carries 2 or 3.
    if (!(this.version == 2 || this.version == 3)) {
      throw new IllegalArgumentException("Only protocol versions 2 and 3 are supported for " + this.getClass().getName());
    }
  }

  @Override
  public byte[] serialize(IMessage current) {
    ShuttleUpdateMessage msg = (ShuttleUpdateMessage) current;
    byte[] versionInformationBytes = new byte[0];

    if (msg.getVersionInformation() != null) {
      versionInformationBytes = msg.getVersionInformation().getBytes(StandardCharsets.UTF_8);
    }

    // The buffer starts zeroed, so text shorter than 20 bytes is padded with zeros; for example,
    // "1.2" leaves 17 zero bytes.
    ByteBuffer buffer = ByteBuffer.allocate(size);
    ShuttleMessageModemUtilities.putHeaderV2V3(buffer, MESSAGE_TYPE, this.version, msg.getAisleId(), msg.getLevelId());
    buffer.put((byte) msg.getComponentType().getCode());
    // Longer text is cut at 20 bytes, which can split a multi-byte UTF-8 character.
    buffer.put(versionInformationBytes, 0, Math.min(versionInformationBytes.length, VERSION_INFORMATION_SIZE));
    return buffer.array();
  }

  @Override
  public IMessage deserialize(byte[] data) {
    ByteBuffer buffer = ByteBuffer.wrap(data);
    ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV2V3(buffer);

    ComponentType componentType = ComponentType.forCode(Byte.toUnsignedInt(buffer.get()));
    // Passes the fixed 20-byte field width rather than a length taken from the data.
    String versionInformation = StringConverterHelper.convert(buffer, VERSION_INFORMATION_SIZE);

    return ShuttleUpdateMessage.getBuilder()
        .header(header)
        .componentType(componentType)
        .versionInformation(versionInformation)
        .build();
  }

  @Override
  public int getSize() {
    return size;
  }

  @Override
  public int getType() {
    return MESSAGE_TYPE;
  }
}
