/*
 * Converts health-state response messages to and from bytes: an 11-byte header built by
 * ShuttleMessageModemUtilities, followed by the state list as UTF-8 JSON produced by Gson.
 * serialize and deserialize mirror each other, and subclasses change only the header's version
 * byte through getShuttleVersion.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.shuttle.HealthStateResponseMessage;
import com.raltaro.cuby.communication.messages.shuttle.ShuttleMessageHeader;
import com.raltaro.cuby.shuttle.HealthState;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class HealthStateResponseMessageV4Modem implements IShuttleMessageModem {
  private static final int MESSAGE_TYPE = 11;
  /**
   * Covers only the fixed header; the JSON body adds a variable length, so a whole message is
   * longer than getSize reports.
   */
  private static final int SIZE = ShuttleMessageModemUtilities.V4V5_HEADER_SIZE;

  @Override
  public int getSize() {
    return SIZE;
  }

  @Override
  public int getType() {
    return MESSAGE_TYPE;
  }

  @Override
  public byte[] serialize(IMessage current) {
    HealthStateResponseMessage msg = (HealthStateResponseMessage) current;

    Gson gson = new Gson();
    byte[] serializedHealthStateList = gson.toJson(msg.getHealthStateList()).getBytes(StandardCharsets.UTF_8);
    // Exact capacity of header plus JSON bytes, so array() returns the message with no trailing
    // padding.
    ByteBuffer buffer = ByteBuffer.allocate(SIZE + serializedHealthStateList.length);
    ShuttleMessageModemUtilities.putHeaderV4V5(buffer, MESSAGE_TYPE, getShuttleVersion(), msg.getAisleId(),
        msg.getLevelId(), msg.getShuttledId());

    buffer.put(serializedHealthStateList);
    return buffer.array();
  }

  /**
   * Written into the header's version byte; the V5 modem overrides it to return 5.
   */
  protected int getShuttleVersion() {
    return 4;
  }

  @Override
  public IMessage deserialize(byte[] data) {
    ByteBuffer buffer = ByteBuffer.wrap(data);

    ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV4V5(buffer);
    // Everything after the header is the JSON body.
    byte[] arr = new byte[buffer.remaining()];
    buffer.get(arr);
    Gson gson = new Gson();
    String str = new String(arr, StandardCharsets.UTF_8);
    JsonElement json = JsonParser.parseString(str);
    ArrayList<HealthState> healthStateArrayList = gson.fromJson(json, new TypeToken<ArrayList<HealthState>>() {
    }.getType());

    // A JSON body of null makes fromJson return null, which copyOf rejects with a
    // NullPointerException.
    ImmutableList<HealthState> healthStateList = ImmutableList.copyOf(healthStateArrayList);
    return HealthStateResponseMessage.getBuilder()
        .header(header)
        .healthStateList(healthStateList)
        .build();
  }
}
