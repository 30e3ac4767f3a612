/*
 * Converts health state response messages, type 11, to and from a V2/V3 header followed by the
 * health state list, encoded as UTF-8 JSON by Gson. serialize converts the list to JSON first so
 * that the buffer can be sized to the header plus the JSON length. deserialize parses the header,
 * treats every remaining byte as JSON text and turns it back into an immutable list of
 * HealthState. getSize is the header length only, a minimum, since the JSON part varies.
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

public class HealthStateResponseMessageV3Modem implements IShuttleMessageModem {

  private static final int MESSAGE_TYPE = 11;
  /**
   * Fixed version written by serialize; deserialize does not compare the received header against
   * it.
   */
  private static final byte VERSION = 3;

  // 5 Bytes header, followed by the health state list as JSON
  private static final int SIZE = ShuttleMessageModemUtilities.V2V3_HEADER_SIZE;

  @Override
  public int getSize() {
    return SIZE;
  }

  @Override
  public int getType() {
    return MESSAGE_TYPE;
  }

  @Override
  public byte[] serialize(final IMessage current) {
    final HealthStateResponseMessage msg = (HealthStateResponseMessage) current;

    final Gson gson = new Gson();
    // JSON is encoded before allocation because its byte length, not its character count, sets the
    // buffer size; a non-ASCII character takes more than one byte.
    byte[] serializedHealthStateList = gson.toJson(msg.getHealthStateList()).getBytes(StandardCharsets.UTF_8);

    ByteBuffer buffer = ByteBuffer.allocate(SIZE + serializedHealthStateList.length);
    ShuttleMessageModemUtilities.putHeaderV2V3(buffer, MESSAGE_TYPE, VERSION, msg.getAisleId(), msg.getLevelId());

    buffer.put(serializedHealthStateList);

    return buffer.array();
  }

  @Override
  public IMessage deserialize(final byte[] data) {
    final ByteBuffer buffer = ByteBuffer.wrap(data);
    final ShuttleMessageHeader header = ShuttleMessageModemUtilities.getHeaderV2V3(buffer);

    // Everything after the header is read as JSON, so the frame must carry no bytes beyond the
    // encoded list.
    byte[] bytes = new byte[buffer.remaining()];
    buffer.get(bytes);
    Gson gson = new Gson();
    String jsonText = new String(bytes, StandardCharsets.UTF_8);
    JsonElement json = JsonParser.parseString(jsonText);
    // The TypeToken keeps the ArrayList<HealthState> element type so that Gson builds HealthState
    // objects instead of generic maps.
    ArrayList<HealthState> healthStateArrayList = gson.fromJson(json, new TypeToken<ArrayList<HealthState>>(){}.getType());
    ImmutableList<HealthState> healthStateList = ImmutableList.copyOf(healthStateArrayList);

    return HealthStateResponseMessage.getBuilder()
            .header(header)
            .healthStateList(healthStateList)
            .build();
  }
}
