package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.nio.ByteBuffer;

/**
 * Data structure with info of levels and maindoor where access status to must be checked.
 * 
 */
public class MaintenanceDoorsInfo {

    /** Max number of access doors on isc. */
    public static final int MAX_ACCESS_DOORS = 6;
    /** Length of of structure for maintenance levels in telegram. */
    public static final int SIZE = 2;

    /** If main door must be checked. */
    private final boolean mainDoor;
    /** Flags with levels, element containing true must be checked. */
    private final ImmutableList<Boolean> maintenanceLevels;

    /**
     * Constructor.
     * 
     * @param bytes
     *            data
     */
    public MaintenanceDoorsInfo(byte[] bytes) {
        // Reads the first two bytes big-endian, which is the ByteBuffer default, and ignores any
        // further bytes. Fewer than two bytes throw BufferUnderflowException. The 0xFFFF mask
        // stops a negative short from sign-extending.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        int value = buffer.getShort() & 0x0000FFFF;

        // Bit 0 is the main door and bits 1..6 are levels 1..6. Higher bits are ignored. For
        // example, bytes {0x00, 0x0B} give 0b1011: main door set, levels 1 and 3 marked.
        this.mainDoor = (value & 0x0001) == 0x0001;
        // map int to boolean list
        ImmutableList.Builder<Boolean> builder = ImmutableList.builder();
        for (int i = 1; i <= MAX_ACCESS_DOORS; i++) {
            builder.add(((1 << i) & value) != 0);
        }
        this.maintenanceLevels = builder.build();
    }

    /**
     * Always holds MAX_ACCESS_DOORS levels, since the builder array has that length.
     */
    public MaintenanceDoorsInfo(Builder builder) {
        this.mainDoor = builder.mainDoor;
        ImmutableList.Builder<Boolean> imBuilder = new ImmutableList.Builder<Boolean>();
        for (boolean value : builder.maintenanceLevels) {
            imBuilder.add(value);
        }
        this.maintenanceLevels = imBuilder.build();
    }

    /**
     * Convert to byte[].
     * 
     * @return byte-array
     */
    public byte[] serialize() {
        // Inverse of the byte constructor. The main door plus levels 1 and 3 gives 0x000B, written
        // as {0x00, 0x0B}.
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        int result = 0;
        // add bit for main door
        if (this.mainDoor) {
            result = result | 1;
        }
        // add bits for all access maintenance levels
        int mask = 0x02;
        if (this.maintenanceLevels != null) {
            for (Boolean value : this.maintenanceLevels) {
                if (value) {
                    result = result | mask;
                }
                mask = mask << 1;
            }
        }
        // With six levels only bits 0..6 can be set, so the short cast loses nothing.
        buffer.putShort((short) ((result) & 0x0000FFFF));
        return buffer.array();
    }

    /**
     * Check if main-door must be checked.
     * 
     * @return true for main-door, false for level doors
     */
    public boolean isMainDoorMarked() {
        return this.mainDoor;
    }

    /**
     * Get numbers of levels where doors must be checked.
     * 
     * @return levels
     * 
     * @see #isMaintenanceLevelMarked(int)
     */
    public ImmutableSet<Integer> markedLevels() {
        ImmutableSet.Builder<Integer> markedLevelsBuilder = ImmutableSet.builder();
        // List index 0 holds level 1.
        for (int level = 1; level <= this.maintenanceLevels.size(); level++) {
            if (this.maintenanceLevels.get(level - 1)) markedLevelsBuilder.add(level);
        }

        return markedLevelsBuilder.build();
    }

    /**
     * Check if the access doors of the requested level must be checked.
     * 
     * @param level
     *            to check
     * @return true if access doors must be checked
     * 
     * @see #markedLevels()
     * @see #isMainDoorMarked()
     */
    public boolean isMaintenanceLevelMarked(int level) {
        // Level is 1-based. A value outside 1..size throws IndexOutOfBoundsException.
        return this.maintenanceLevels.get(level - 1);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("mainDoor", this.mainDoor).add("maintenanceLevels", this.maintenanceLevels).toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.mainDoor ? 1231 : 1237);
        result = prime * result + ((this.maintenanceLevels == null) ? 0 : this.maintenanceLevels.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MaintenanceDoorsInfo other = (MaintenanceDoorsInfo) obj;
        if (this.mainDoor != other.mainDoor) {
            return false;
        }
        if (this.maintenanceLevels == null) {
            if (other.maintenanceLevels != null) {
                return false;
            }
        } else if (!this.maintenanceLevels.equals(other.maintenanceLevels)) {
            return false;
        }
        return true;
    }

    /**
     * Builder for {@link MaintenanceDoorsInfo}.
     *
     */
    public static class Builder {
        /** {@link MaintenanceDoorsInfo#mainDoor}. */
        private boolean mainDoor;
        /** {@link MaintenanceDoorsInfo#maintenanceLevels}. */
        private boolean[] maintenanceLevels = new boolean[MAX_ACCESS_DOORS];

        /**
         * Marks the main-door.
         * 
         * @return builder
         * @see MaintenanceDoorsInfo#isMainDoorMarked()
         */
        public Builder markMainDoor() {
            this.mainDoor = true;
            return this;
        }

        /**
         * Marks a maintenance level.
         * 
         * @param level
         *            the level
         * @return builder
         * @see MaintenanceDoorsInfo#isMaintenanceLevelMarked(int)
         */
        public Builder markMaintenanceLevel(int level) {
            // Level must be 1..MAX_ACCESS_DOORS, or the array access throws
            // ArrayIndexOutOfBoundsException. Marking a level twice has no further effect.
            this.maintenanceLevels[level - 1] = true;
            return this;
        }

        /**
         * Creates the {@link MaintenanceDoorsInfo}.
         *
         * @return created object with maintenanceLevels set
         */
        public MaintenanceDoorsInfo build() {
            return new MaintenanceDoorsInfo(this);
        }
    }
}
