/*
 * Encodes and decodes lifter status telegrams exactly as the V2 modem does, except that each
 * transfer point block is 16 bytes wide, which the parent picks up through the overridden getter.
 */
package com.raltaro.cuby.communication.messageprocessor.aisle.modem;

public class LifterStatusMessageV3Modem extends LifterStatusMessageV2Modem {

    private static final int BYTES_FOR_TRANSFER_POINTS_STATUS = 16;

    public LifterStatusMessageV3Modem(final int senderId, final int receiverId, final int version, final int topic) {
        super(senderId, receiverId, version, topic);
    }

    /**
     * Gives 64 levels per block (16 bytes times 4 levels per byte), so getSize returns 12 + 16 + 2
     * * 16 = 60 bytes.
     */
    @Override
    int getBytesForTransferPointsStatus() {
        return BYTES_FOR_TRANSFER_POINTS_STATUS;
    }
}
