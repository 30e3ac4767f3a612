package com.raltaro.cuby.communication.messageprocessor.aisle;

import com.google.common.collect.ImmutableSet;
import com.raltaro.cuby.aisle.IAisleMessageReceiver;
import com.raltaro.cuby.communication.IConnectionMonitor;
import com.raltaro.cuby.communication.IMessageHandler;
import com.raltaro.cuby.communication.Metadata;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.LifterAisleHeaderUtilities;
import com.raltaro.cuby.communication.messages.IMessage;
import com.raltaro.cuby.communication.messages.aisle.TTHeader;
import com.raltaro.cuby.lifter.CubyLifterModule;
import com.raltaro.cuby.lifter.ILifterMessageReceiver;
import com.raltaro.cuby.lifter.LifterAddress;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Since an {@link AisleLifterMessageProcessor} is always responsible for one physical connection, it has to
 * deal with one communication protocol at a time for both its {@link IAisleMessageProcessor}s and its {@link
 * ILifterMessageProcessor}s. If a different protocol version is used responsible processors need to be swapped
 * to accommodate this change.
 *
 * @see IAisleMessageProcessor
 * @see ILifterMessageProcessor
 */
public class AisleLifterMessageProcessor implements IMessageHandler, IConnectionMonitor {

  private static final Logger LOG = LoggerFactory.getLogger(AisleLifterMessageProcessor.class);

  /**
   * Multiple {@link ILifterMessageProcessor}s, that this {@link AisleLifterMessageProcessor}
   * is responsible for processing.
   */
  private ImmutableSet<ILifterMessageProcessor> lifterMessageProcessors;

  /**
   * Multiple {@link IAisleMessageProcessor}s, that this {@link AisleLifterMessageProcessor}
   * is responsible for processing.
   */
  private ImmutableSet<IAisleMessageProcessor> aisleMessageProcessors;


  /**
   * Flag signaling that message processors are passed in because we are using an explicit version,
   * and therefore shouldn't swap messageprocessors when the protocol version changes.
   */
  private final boolean enforcedProcessorsLists;

  /**
   * Map that links {@link LifterAddress}s to their
   * respective {@link ILifterMessageReceiver}.
   */
  private final Map<LifterAddress, ILifterMessageReceiver> lifterByAddress = new HashMap<LifterAddress, ILifterMessageReceiver>();

  /**
   * Map that links the aisle IDs to their {@link IAisleMessageReceiver}.
   */
  private final Map<Integer, IAisleMessageReceiver> aisleById = new HashMap<Integer, IAisleMessageReceiver>();

  /**
   * Starts at -1, so unless a header itself reports -1, the first received message counts as a
   * version change. With the adaptive constructor, that change builds the processor sets.
   */
  private int protocolVersion = -1;
  /**
   * senderId and receiverId are only used to rebuild processor sets. They are -1 when the sets
   * were fixed at construction.
   */
  private final int senderId;
  private final int receiverId;

  /**
   * Creates an AisleLifterMessageProcessor with specific messageprocessor lists. This constructor should be used
   * when the protocol version of the PLC is known and static. It allows the possibility of testing these specific sets of
   * message processors for that protocol version.
   *
   * @param protocolVersion           the version of the PLC-Cuby Communication Protocol
   * @param aisleMessageProcessors    the messageprocessors that given messages from aisles are passed into, and any responses intercepted and then sent out over the wire.
   * @param lifterMessageProcessors   the messageprocessors that given messages from lifters are passed into, and any responses intercepted and then sent out over the wire.
   */
  public AisleLifterMessageProcessor(int protocolVersion,
                                     ImmutableSet<IAisleMessageProcessor> aisleMessageProcessors,
                                     ImmutableSet<ILifterMessageProcessor> lifterMessageProcessors) {
     this.protocolVersion = protocolVersion;
     this.aisleMessageProcessors = aisleMessageProcessors;
     this.lifterMessageProcessors = lifterMessageProcessors;
     // With fixed sets, a header reporting another version only updates protocolVersion. The
     // passed-in processors stay in place.
     this.enforcedProcessorsLists = true;
     this.receiverId = -1;
     this.senderId = -1;
  }

   /**
    * Creates an AisleLifterMessageProcessor that adapters to whatever protocol version the PLC says it uses.
    * At creation, this processor is unable to send messages to the PLC; it sets the correct
    * protocol version and its message processors once it receives the first message.
    * <br /><br />
    * This constructor is useful when there are many different PLC-Cuby configurations in use, permitting the
    * communication between the two with no discrepance as to which protocol version is used.
    *
    * @param senderId  the id of the sender; used for creating new messageprocessor lists when protocol changes.
    * @param receiverId the id of the receiver; used for creating new messageprocessor lists when protocol changes.
    */
  public AisleLifterMessageProcessor(int senderId, int receiverId) {
    // Both processor sets stay null until the first message arrives. Until then handle(IMessage)
    // cannot send anything and returns null.
    this.enforcedProcessorsLists = false;
    this.senderId = senderId;
    this.receiverId = receiverId;
  }

    /**
     * Adds an {@link IAisleMessageReceiver} to the Map.
     *
     * @param address  the belonging aisle id.
     * @param aisle    the {@link IAisleMessageReceiver}
     */
    public void addAisle(int address, IAisleMessageReceiver aisle) {
        LOG.info("Aisle is using protocolVersion {}", protocolVersion);
        // An aisle added with an id already present replaces the earlier receiver.
        this.aisleById.put(address, aisle);
    }

    /**
     * Adds an {@link ILifterMessageReceiver} to the map.
     *
     * @param lifter    the {@link ILifterMessageReceiver}
     */
    public void addLifter(ILifterMessageReceiver lifter) {
        // Keyed by the lifter's own address, so a lifter with an equal address replaces the
        // earlier one.
        this.lifterByAddress.put(lifter.getAddress(), lifter);
    }

    @Override
    public boolean handle(byte[] data, Metadata metadata) {
      // The header is read before any matching, so the version check runs for every received
      // message, including ones no processor accepts.
      TTHeader header = LifterAisleHeaderUtilities.getHeaderWithoutTopic(data);
      if (protocolVersion != header.getVersion()) {
        LOG.info("Connection responsible for Aisle {} and Lifters {} changes protocol version from {} to {}",
                 getAislesAsString(), getLiftersAsString(), protocolVersion, header.getVersion());
        protocolVersion = header.getVersion();
        if (!enforcedProcessorsLists) {
          // Both sets are rebuilt together, so aisle and lifter processors always share one
          // protocol version.
          this.aisleMessageProcessors = CubyLifterModule.buildAisleMessageProcessors(protocolVersion, senderId, receiverId);
          this.lifterMessageProcessors = CubyLifterModule.buildLifterMessageProcessors(protocolVersion, senderId, receiverId);
        }
      }

      // Aisle processors are tried before lifter processors. Only the first processor that matches
      // sees the data, and the method then returns true.
      for (IAisleMessageProcessor mp : aisleMessageProcessors)
        if (mp.matches(data)) {
            mp.process(data, aisleById, metadata);
            return true;
        }

      for (ILifterMessageProcessor mp : lifterMessageProcessors)
        if (mp.matches(data)) {
            mp.process(data, lifterByAddress, metadata);
            return true;
        }

      // Bytes 4 and 5 are read big-endian as an unsigned 16-bit value, e.g. 0x01 0x02 gives 258
      // and 0xFF 0xFE gives 65534 rather than -2. data must hold at least 6 bytes here.
      final ByteBuffer buffer = ByteBuffer.wrap(data);
      final int telegramType = buffer.getShort(4) & 0xFFFF;
      LOG.warn("received a message but no appropriate message handler is registered. telegramtype={}, data={}", telegramType, data);
      return false;
    }

    private String getLiftersAsString() {
      // Produces e.g. "[a,b]", or "[]" when no lifters are registered. The order follows the
      // HashMap and is not stable.
      StringBuilder builder = new StringBuilder("[");
      String prefix = "";
      for (LifterAddress lifterAddress : lifterByAddress.keySet()) {
        builder.append(prefix);
        builder.append(lifterAddress);
        prefix = ",";
      }
      builder.append("]");
      return builder.toString();
    }

    private String getAislesAsString() {
      // Same format as getLiftersAsString, e.g. "[1,2]", or "[]" when empty.
      StringBuilder builder = new StringBuilder("[");
      String prefix = "";
      for (Integer i : aisleById.keySet()) {
        builder.append(prefix);
        builder.append(i);
        prefix = ",";
      }
      builder.append("]");
      return builder.toString();
    }

    /**
     * Both sets are null only between the adaptive constructor and the first received message.
     */
    private boolean isProtocolVersionKnown() {
        return this.aisleMessageProcessors != null && this.lifterMessageProcessors != null;
    }

    @Override
    public byte[] handle(IMessage current) {
        // Same order as inbound: aisle processors first, then lifter processors. The first whose
        // matches(IMessage) accepts serializes the message.
        if(isProtocolVersionKnown()) {
            for (IAisleMessageProcessor aMessageProcessor : aisleMessageProcessors) {
                if (aMessageProcessor.matches(current)) {
                  LOG.trace("preparing to sent to hardware: " + current.toString());
                  return aMessageProcessor.process(current);
                }
            }

            for (ILifterMessageProcessor aMessageProcessor : lifterMessageProcessors)
                if (aMessageProcessor.matches(current)) {
              LOG.trace("preparing to sent to hardware: " + current.toString());
              return aMessageProcessor.process(current);
                }
        }
        else {
              LOG.warn("Trying to send message without known PLC protocol version. " +
                       "If no PLC protocol version was specified, at least one message needs " +
                       "be received before sending one!");
        }
        // Reached both when the version is unknown and when no processor matches. In either case
        // callers get null instead of bytes.
        LOG.warn("trying to send message without an appropriate message handler. current {}", current);
        return null;
    }

    @Override
    public void onConnect() {
        // Lifters are notified before aisles.
        for (ILifterMessageReceiver lifter : this.lifterByAddress.values())
            lifter.onConnect();

        for (IAisleMessageReceiver aisle : this.aisleById.values())
            aisle.onConnect();
    }

    @Override
    public void onDisconnect() {
        // Same order as onConnect: lifters first, then aisles.
        for (ILifterMessageReceiver lifter : this.lifterByAddress.values())
            lifter.onDisconnect();

        for (IAisleMessageReceiver aisle : this.aisleById.values())
            aisle.onDisconnect();
    }


}
