/*
 * Static factory that picks message processors for a lifter and for its aisle according to the
 * protocol version. Each processor wraps a version-specific modem built from the same senderId and
 * receiverId, so one call fixes the wire variant for the whole set. The two builders are
 * independent and hold no state. Each returns an immutable set that keeps insertion order. Only
 * versions 0 to 3 are handled; any other version quietly yields an empty set.
 */
package com.raltaro.cuby.lifter;

import com.google.common.collect.ImmutableSet;
import com.raltaro.cuby.communication.messageprocessor.aisle.AisleNotificationMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.AisleStatusMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.AisleStatusRequestMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.AisleTransportQueryMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.ControlAisleMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.IAisleMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.ILifterMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.LifterConveyorStatusMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.LifterOrderMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.LifterStatusMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.MaintenanceRequestMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.MaintenanceResponseMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.PairingEventMessageProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.ShuttleStatusProcessor;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.AisleNotificationMessageV2V3Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.AisleStatusMessageMultipleVersionsModem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.AisleStatusRequestMultipleVersionsModem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.ControlAisleMessageMultipleVersionsModem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.LifterConveyorStatusMessageV1V2V3Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.LifterOrderMessageV0Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.LifterOrderMessageV1Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.LifterOrderMessageV2V3Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.LifterStatusMessageV0V1Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.LifterStatusMessageV2Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.LifterStatusMessageV3Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.MaintenanceRequestMessageMultipleVersionsModem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.MaintenanceResponseMessageMultipleVersionsModem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.PairingEventMessageV0Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.PairingEventMessageV1V2V3Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.ShuttleStatusMessageMultipleVersionsModem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.TransportQueryMessageV0Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.TransportQueryMessageV1Modem;
import com.raltaro.cuby.communication.messageprocessor.aisle.modem.TransportQueryMessageV2V3Modem;

import java.util.ArrayList;

public class CubyLifterModule {
    /**
     * Builds the lifter-side set: a transport query, a status and an order processor for every
     * version, plus a conveyor status processor from version 1 on. For example, version 0 yields
     * three processors and version 2 yields four. Versions 2 and 3 share the transport query and
     * order modem classes and differ only in the status modem.
     */
    public static ImmutableSet<ILifterMessageProcessor> buildLifterMessageProcessors(final int protocolVersion, final int senderId, final int receiverId) {
        final ArrayList<ILifterMessageProcessor> processors = new ArrayList<ILifterMessageProcessor>();
        // In version 0 the transport query and order modems take no version argument.
        if (protocolVersion == 0) {
            processors.add(new AisleTransportQueryMessageProcessor(new TransportQueryMessageV0Modem(senderId, receiverId), protocolVersion));
            // Every branch gives the status modem the version and a trailing 2. The V0V1 class
            // serves both version 0 and version 1.
            processors.add(new LifterStatusMessageProcessor(new LifterStatusMessageV0V1Modem(senderId, receiverId, protocolVersion,
                    2)));

            processors.add(new LifterOrderMessageProcessor(new LifterOrderMessageV0Modem(senderId, receiverId), protocolVersion));
        } else if (protocolVersion == 1) {
            // Version 1 keeps its own transport query and order modems and adds the conveyor
            // status processor. Versions 2 and 3 reuse that V1V2V3 modem unchanged.
            processors.add(new AisleTransportQueryMessageProcessor(new TransportQueryMessageV1Modem(senderId, receiverId), protocolVersion));
            processors.add(new LifterStatusMessageProcessor(new LifterStatusMessageV0V1Modem(senderId, receiverId, protocolVersion,
                    2)));
            processors.add(new LifterOrderMessageProcessor(new LifterOrderMessageV1Modem(senderId, receiverId), protocolVersion));

            processors.add(new LifterConveyorStatusMessageProcessor(new LifterConveyorStatusMessageV1V2V3Modem(senderId, receiverId, protocolVersion)));
        } else if (protocolVersion == 2) {
            // From version 2 on, the transport query and order modems take protocolVersion, so one
            // class covers both 2 and 3.
            processors.add(new AisleTransportQueryMessageProcessor(new TransportQueryMessageV2V3Modem(senderId, receiverId, protocolVersion), protocolVersion));
            processors.add(new LifterStatusMessageProcessor(new LifterStatusMessageV2Modem(senderId, receiverId, protocolVersion,
                    2)));
            processors.add(new LifterOrderMessageProcessor(new LifterOrderMessageV2V3Modem(senderId, receiverId, protocolVersion), protocolVersion));
            processors.add(new LifterConveyorStatusMessageProcessor(new LifterConveyorStatusMessageV1V2V3Modem(senderId, receiverId, protocolVersion)));
        } else if (protocolVersion == 3) {
            processors.add(new AisleTransportQueryMessageProcessor(new TransportQueryMessageV2V3Modem(senderId, receiverId, protocolVersion), protocolVersion));
            // Version 3 differs from version 2 only here, in the status modem class.
            processors.add(new LifterStatusMessageProcessor(new LifterStatusMessageV3Modem(senderId, receiverId, protocolVersion,
                    2)));
            processors.add(new LifterOrderMessageProcessor(new LifterOrderMessageV2V3Modem(senderId, receiverId, protocolVersion), protocolVersion));
            processors.add(new LifterConveyorStatusMessageProcessor(new LifterConveyorStatusMessageV1V2V3Modem(senderId, receiverId, protocolVersion)));
        }

        // copyOf keeps the order in which processors were added. With no matching branch the list
        // is empty, and so is the returned set.
        return ImmutableSet.<ILifterMessageProcessor> copyOf(processors);
    }

    /**
     * Builds the aisle-side set. Version 0 gets seven processors. Versions 1, 2 and 3 share one
     * branch that adds the same seven plus an aisle notification processor, eight in all. The
     * fifth modem argument is the protocol version, a literal 0 in the version-0 branch. So for
     * version 2 the aisle status modem receives 2634, 0, 2, 1 after the two ids.
     */
    public static ImmutableSet<IAisleMessageProcessor> buildAisleMessageProcessors(final int protocolVersion, final int senderId, final int receiverId) {
        final ArrayList<IAisleMessageProcessor> processors = new ArrayList<IAisleMessageProcessor>();
        if (protocolVersion == 0) {
            // This branch uses third arguments 2434, 2419 and 2430. The version 1 to 3 branch uses
            // 2634, 2619 and 2630, grouped over the same modems in the same way.
            processors.add(new AisleStatusMessageProcessor(new AisleStatusMessageMultipleVersionsModem(senderId, receiverId, 2434, 0, 0, 1)));
            processors.add(new MaintenanceRequestMessageProcessor(new MaintenanceRequestMessageMultipleVersionsModem(senderId, receiverId, 2419, 0, 0, 1)));
            // Pairing events are the only aisle message with a separate version-0 modem class. The
            // other six use the same MultipleVersions modem in both branches.
            processors.add(new PairingEventMessageProcessor(new PairingEventMessageV0Modem(senderId, receiverId, 2419, 0, 0, 2)));
            processors.add(new ShuttleStatusProcessor(new ShuttleStatusMessageMultipleVersionsModem(senderId, receiverId, 2430, 0, 0, 5)));
            processors.add(new MaintenanceResponseMessageProcessor(new MaintenanceResponseMessageMultipleVersionsModem(senderId, receiverId, 2430, 0, 0, 4)));
            processors.add(new ControlAisleMessageProcessor(new ControlAisleMessageMultipleVersionsModem(senderId, receiverId, 2430, 0, 0, 2)));
            processors.add(new AisleStatusRequestMessageProcessor(new AisleStatusRequestMultipleVersionsModem(senderId, receiverId, 2430, 0, 0, 1)));
        } else if (protocolVersion == 1 || protocolVersion == 2 || protocolVersion == 3) {
            processors.add(new AisleStatusMessageProcessor(new AisleStatusMessageMultipleVersionsModem(senderId, receiverId, 2634, 0, protocolVersion, 1)));
            processors.add(new MaintenanceRequestMessageProcessor(new MaintenanceRequestMessageMultipleVersionsModem(senderId, receiverId, 2619, 0, protocolVersion, 1)));
            processors.add(new PairingEventMessageProcessor(new PairingEventMessageV1V2V3Modem(senderId, receiverId, 2619, 0, protocolVersion, 2)));
            processors.add(new ShuttleStatusProcessor(new ShuttleStatusMessageMultipleVersionsModem(senderId, receiverId, 2630, 0, protocolVersion, 5)));
            processors.add(new MaintenanceResponseMessageProcessor(new MaintenanceResponseMessageMultipleVersionsModem(senderId, receiverId, 2630, 0, protocolVersion, 4)));
            processors.add(new ControlAisleMessageProcessor(new ControlAisleMessageMultipleVersionsModem(senderId, receiverId, 2630, 0, protocolVersion, 2)));
            processors.add(new AisleStatusRequestMessageProcessor(new AisleStatusRequestMultipleVersionsModem(senderId, receiverId, 2630, 0, protocolVersion, 1)));
            // Added in this branch only, so version 1 also receives it. Its third argument matches
            // the aisle status modem's.
            processors.add(new AisleNotificationMessageProcessor(new AisleNotificationMessageV2V3Modem(senderId, receiverId, 2634, 0, protocolVersion, 4)));
        }

        // As with the lifter set, insertion order is kept and an unhandled version yields an empty
        // set.
        return ImmutableSet.<IAisleMessageProcessor> copyOf(processors);
    }
}
