/*
 * Carries one shuttle status report that cannot change once built: position, hardware mode,
 * occupancy, a bit field of warning flags and the order the shuttle is working on. Instances are
 * made only through the self-typed Builder, reached by getBuilder(), which returns the private
 * concrete Builder2. The constructor copies every builder field and puts a no-operation order in
 * place of a missing one, so isBusy and toTelegramLog can read activeOrder without null checks.
 * The flag accessors read single bits of statusFlag at the positions given by the *_BIT constants.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nonnull;

public class StatusMessage extends ShuttleMessage {

	/**
	 * Bit positions inside statusFlag, counted from the lowest bit. For example, statusFlag 5
	 * (binary 101) means reboot advised and health warning are set, while calibration outdated is
	 * not.
	 */
	public static final int REBOOT_ADVISED_BIT            = 0;
	public static final int CALIBRATION_OUTDATED_BIT      = 1;
	public static final int HEALTH_WARNING_BIT            = 2;

	private final int currentX;
	private final HardwareShuttleState shuttleMode;
	private final OccupancyType occupancyState;
	private final int statusFlag;
	private final ShuttleOrder activeOrder;

	protected StatusMessage(Builder<?> builder) {
		super(builder);
		currentX = builder.currentX;
		shuttleMode = builder.shuttleMode;
		statusFlag = builder.statusFlag;
		occupancyState = builder.occupancyState;
		// When no order was set, a no-operation order is used, so the message reads as not busy.
		if (builder.activeOrder != null) {
			activeOrder = builder.activeOrder;
		} else {
			activeOrder = new ShuttleOrder.Builder().noOperation();
		}
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
					.addValue(super.toString())
					.add("currentX", currentX)
					.add("mode", shuttleMode)
					.add("occupancyState", occupancyState)
					.add("statusFlag", statusFlag)
					.addValue(activeOrder)
					.toString();
	}

	/**
	 * Builder is abstract, so callers get the concrete Builder2, chain setters on it and finish
	 * with build().
	 */
	public static StatusMessage.Builder<?> getBuilder() {
		return new Builder2();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Mixes the fields with multiplier 31, starting from the superclass hash, over the same
		// fields that equals compares.
		result = prime * result + ((activeOrder == null) ? 0 : activeOrder.hashCode());
		result = prime * result + currentX;
		result = prime * result + ((occupancyState == null) ? 0 : occupancyState.hashCode());
		result = prime * result + ((shuttleMode == null) ? 0 : shuttleMode.hashCode());
		result = prime * result + statusFlag;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		StatusMessage other = (StatusMessage) obj;
		if (!Objects.equals(activeOrder, other.activeOrder)) return false;
		if (currentX != other.currentX) return false;
		// Enum values are compared by identity.
		if (occupancyState != other.occupancyState) return false;
		if (shuttleMode != other.shuttleMode) return false;
		return statusFlag == other.statusFlag;
	}

	/**
	 * Fixes the builder's type parameter to itself, so every chained setter returns Builder2.
	 */
	private static class Builder2 extends Builder<Builder2> {
		@Override
		protected Builder2 self() {
			return this;
		}
	}

	public int getCurrentX() {
		return currentX;
	}

	public HardwareShuttleState getShuttleMode() {
		return shuttleMode;
	}

	public OccupancyType getOccupancyState() {
		return occupancyState;
	}

	public int getStatusFlag() {
		return statusFlag;
	}

	public boolean isBusy() {
		// The default order from the constructor has type NO_OPERATION, so a message built without
		// an order gives false here.
		return !activeOrder.getOrderType().equals(OrderType.NO_OPERATION);
	}

	public ShuttleOrder getActiveOrder(){
		return this.activeOrder;
	}

	/**
	 * Shifts the wanted bit down to position 0 and masks it. For example, statusFlag 6 (binary
	 * 110) at index 1 gives 3 & 1 = 1, so true.
	 */
	private boolean getStatusFlag(int index) {
		return ((statusFlag >> index) & 0x01) == 1;
	}

	public boolean isRebootAdvised() {
		return getStatusFlag(REBOOT_ADVISED_BIT);
	}

	public boolean isCalibrationOutdated() {
		return getStatusFlag(CALIBRATION_OUTDATED_BIT);
	}

	public boolean isHealthWarning() {
		return getStatusFlag(HEALTH_WARNING_BIT);
	}

	public boolean isAnyFlagSet() {
		// Also true for set bits outside the three named positions.
		return statusFlag != 0;
	}

	/**
	 * The self-typed parameter lets subclass builders keep their own type through chained calls.
	 * Defaults are OPERATIONAL mode, UNKNOWN occupancy, no flags and no order.
	 */
	public abstract static class Builder<T extends Builder<T>> extends ShuttleMessage.Builder<T> {
		private int currentX;
		private HardwareShuttleState shuttleMode = HardwareShuttleState.OPERATIONAL;
		private int statusFlag;
		private OccupancyType occupancyState = OccupancyType.UNKNOWN;
		private ShuttleOrder activeOrder = null;
		
		@Override
		public T header(ShuttleMessageHeader header) {
			this.header = header;
			// cascade to ShuttleMessage Builder
			this.aisleId(header.getAisleId());
			this.levelId(header.getLevelId());
			this.shuttleId(header.getShuttledId());
			return self();
		}

		public T currentX(int currentX) {
			this.currentX = currentX;
			return self();
		}

		public T shuttleMode(HardwareShuttleState shuttleMode) {
			this.shuttleMode = shuttleMode;
			return self();
		}

		public T shuttleModeCode(int shuttleModeCode) {
			this.shuttleMode = HardwareShuttleState.forCode(shuttleModeCode);
			return self();
		}

		public T occupancyState(OccupancyType occupancyState) {
			this.occupancyState = occupancyState;
			return self();
		}

		public T occupancyStateCode(int occupancyStateCode) {
			this.occupancyState = OccupancyType.forCode(occupancyStateCode);
			return self();
		}

		/**
		 * Replaces the whole bit field, so calling it after rebootAdvised, calibrationOutdated or
		 * healthWarning discards the bits those set.
		 */
		public T statusFlag(int statusFlag) {
			this.statusFlag = statusFlag;
			return self();
		}
		
		@Override
		public T shuttleId(byte[] value) {
			return super.shuttleId(value);
		}
		
		/**
		 * Changes one bit and leaves the others alone. For example, clearing index 1 on 7 gives 7
		 * & ~2 = 5.
		 */
		private void setFlag(int index, boolean value) {
			if (value) {
				statusFlag |= (1 << index);
			} else {
				statusFlag &= (~(1 << index));
			}
		}

		public T rebootAdvised(boolean rebootAdvised) {
			setFlag(REBOOT_ADVISED_BIT, rebootAdvised);
			return self();
		}

		public T calibrationOutdated(boolean calibrationOutdated) {
			setFlag(CALIBRATION_OUTDATED_BIT, calibrationOutdated);
			return self();
		}

		public T healthWarning(boolean healthWarning) {
			setFlag(HEALTH_WARNING_BIT, healthWarning);
			return self();
		}

		/**
		 * Leaving this unset keeps null, which the constructor turns into a no-operation order.
		 */
		public T activeOrder(@Nonnull ShuttleOrder order) {
			this.activeOrder = order;
			return self();
		}
		
		@Override
		public StatusMessage build() {
			return new StatusMessage(this);
		}
	}

	@Override
	public String toTelegramLog() {
		StringBuilder builder = new StringBuilder();
		builder.append("tuId=");
		builder.append(activeOrder.getTuId());
		builder.append("|currentX=");
		builder.append(currentX);
		builder.append("|shuttleMode=");
		builder.append(shuttleMode);
		builder.append("|occupied=");
		String occupiedState;
		// FREE prints false, OCCUPIED prints true, and any other occupancy value, UNKNOWN
		// included, prints unknown.
		if (occupancyState.equals(OccupancyType.FREE)) {
			occupiedState="false";
		} else if (occupancyState.equals(OccupancyType.OCCUPIED)) {
			occupiedState="true";
		} else {
			occupiedState="unknown";
		}
		builder.append(occupiedState);
		builder.append("|status=");
		builder.append(statusFlag);
		builder.append("|orderX=");
		builder.append(activeOrder.getX());
		builder.append("|orderSide=");
		builder.append(activeOrder.getSide());
		builder.append("|orderDepth=");
		builder.append(activeOrder.getDepth());
		builder.append("|orderType=");
		builder.append(activeOrder.getOrderType());
		builder.append("|tuLength=");
		builder.append(activeOrder.getLength());
		builder.append("|tuWidth=");
		builder.append(activeOrder.getWidth());
		builder.append("|tuHeight=");
		builder.append(activeOrder.getHeight());
		builder.append("|tuDeltaI=");
		builder.append(activeOrder.getDeltaI());
		builder.append("|tuWeight=");
		builder.append(activeOrder.getWeight());
		builder.append("|accelerationX=");
		builder.append(activeOrder.getAccelerationX());
		builder.append("|maxSpeedX=");
		builder.append(activeOrder.getMaxSpeedX());
		builder.append("|accelerationZ=");
		builder.append(activeOrder.getAccelerationZ());
		builder.append("|maxSpeedZ=");
		builder.append(activeOrder.getMaxSpeedZ());
		return builder.toString();
	}

}
