/*
 * Encodes shuttle update messages in the version 1 layout: a 3-byte header, a four-byte IP address
 * and a two-byte port, nine bytes in all with no variable part.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleUpdateMessage;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShuttleUpdateMessageV1Modem implements IShuttleMessageModem {
  private static final int MESSAGE_TYPE = 7;
  private static final Logger LOG = LoggerFactory.getLogger(ShuttleUpdateMessageV1Modem.class);
  private static final int SIZE = 9;

  @Override
  public byte[] serialize(IMessage current) {
    ShuttleUpdateMessage msg = (ShuttleUpdateMessage) current;

    ByteBuffer buffer = ByteBuffer.allocate(SIZE);
    ShuttleMessageModemUtilities.putHeaderV1(buffer, MESSAGE_TYPE, msg.getAisleId(), msg.getLevelId());
    try {
      // getByName accepts a literal address or a host name; a literal IPv4 address yields the four
      // bytes that fill this slot.
      buffer.put(InetAddress.getByName(msg.getIpAddress()).getAddress());
    } catch (UnknownHostException e) {
      LOG.error("Exception occurred in ShuttleUpdateMessage: " + e, e);
      // Four zero bytes keep the port at its fixed offset when the address cannot be resolved.
      buffer.put(new byte[4]);
    }
    // Cut to 16 bits and read back unsigned, so ports 0 to 65535 round-trip.
    buffer.putShort((short) msg.getPort());
    return buffer.array();
  }

  @Override
  public IMessage deserialize(byte[] data) {
    byte[] ipAddress = new byte[4];
    ByteBuffer buffer = ByteBuffer.wrap(data);
    ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV1(buffer);
    // The raw address bytes are passed to the builder without conversion.
    buffer.get(ipAddress);
    int port = Short.toUnsignedInt(buffer.getShort());
    return ShuttleUpdateMessage.getBuilder()
        .header(header)
        .ipAddress(ipAddress)
        .port(port)
        .build();
  }

  @Override
  public int getSize() {
    return SIZE;
  }

  @Override
  public int getType() {
    return MESSAGE_TYPE;
  }
}
