/*
 * Aisle status snapshot holding the number of levels, three MaintenanceDoorsInfo sets (doors
 * opened, pending access requests, active maintenance accesses) and four boolean flags. The
 * builder gathers the values under its own field names, and the constructor copies them into final
 * fields. getEncodedStatus folds the four booleans into one bit mask using the FLAG constants.
 * equals, hashCode, toString and toTelegramLog each cover all eight fields, on top of the
 * TTMessage base.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;
import com.raltaro.cuby.communication.TelegramLogger;

public class AisleStatusMessage extends TTMessage {

	/**
	 * One bit per boolean flag for getEncodedStatus, so any combination fits in the low four bits.
	 */
	public static final int FLAG_PAIRING_NOTIFICATIONS_ENABLED      = 0x0001;
	public static final int FLAG_LIFTER_SHUTTLE_BARRIER_BREACHED    = 0x0002;
	public static final int FLAG_WARNING_SIGNAL_ON                  = 0x0004;
	public static final int FLAG_EMERGENCY_STOP                     = 0x0008;

	private final int numberOfLevels;
	/**
	 * The builder's defaults keep these three non-null. equals and hashCode call methods on them
	 * without a null check, so the builder setters must not be given null.
	 */
	private final MaintenanceDoorsInfo aisleDoorsOpened;
	private final MaintenanceDoorsInfo pendingAccessRequests;
	private final MaintenanceDoorsInfo activeMaintenanceAccesses;
	private final boolean pairingNotificationEnabled;
	private final boolean lifterShuttleLightBarrierBreached;
	private final boolean warningSignalOn;
	private final boolean emergencyStopTriggered;


	
	/**
	 * 
	 * @param builder the builder for the message
	 */
	public AisleStatusMessage(Builder<?> builder) {
		super(builder);
		// Builder and message use different names for the same values: doorsOpened becomes
		// aisleDoorsOpened, and pendingMaintenanceRequests becomes pendingAccessRequests.
		numberOfLevels = builder.numberOfLevels;
		aisleDoorsOpened = builder.doorsOpened;
		pendingAccessRequests = builder.pendingMaintenanceRequests;
		activeMaintenanceAccesses = builder.activeMaintenanceAccesses;
		pairingNotificationEnabled  = builder.pairingNotificationsEnabled;
		lifterShuttleLightBarrierBreached = builder.lifterShuttleLightBarrierBreached;
		warningSignalOn = builder.warningSignalOn;
		emergencyStopTriggered = builder.emergencyStopTriggered;
	}

	
	
	/**
	 * Sets one bit per true flag, e.g. warning signal on plus emergency stop gives 0x0004 | 0x0008
	 * = 0x000C (12). All four false gives 0.
	 */
	public int getEncodedStatus() 
	{
		int result = 0;
		if(pairingNotificationEnabled)
			result |= FLAG_PAIRING_NOTIFICATIONS_ENABLED;
		if(lifterShuttleLightBarrierBreached)
			result |= FLAG_LIFTER_SHUTTLE_BARRIER_BREACHED;
		if(warningSignalOn)
			result |= FLAG_WARNING_SIGNAL_ON;
		if(emergencyStopTriggered)
			result |= FLAG_EMERGENCY_STOP;
		
		return result;
	}
	
	public boolean isLifterShuttleLightBarrierBreached()
	{
		return lifterShuttleLightBarrierBreached;
	}
	

	public boolean isPairingNotificationsEnabled()
	{
		return pairingNotificationEnabled;
	}
	
	public boolean isWarningSignalOn()
	{
		return warningSignalOn;
	}
	
	public boolean isEmergencyStopTriggered()
	{
		return emergencyStopTriggered;
	}

	public MaintenanceDoorsInfo getPendingAccessRequests() {
		return pendingAccessRequests;
	}



	public MaintenanceDoorsInfo getActiveMaintenanceAccesses() {
		return activeMaintenanceAccesses;
	}
	
	public MaintenanceDoorsInfo getOpenedDoors() {
		return aisleDoorsOpened;
	}
	
	/**
	 * Same value as numberOfLevels; the message stores no separate Y limit.
	 */
	public int getMaxY() {
		return numberOfLevels;
	}

	/**
	 * 
	 * 
	 * @return the builder for a {@link AisleStatusMessage}
	 */
	public static Builder<?> getBuilder() {
		return new Builder2();
	}

	private static class Builder2 extends Builder<Builder2> {

		@Override
		protected Builder2 self() {
			return this;
		}
	}

	/**
	 * The booleans default to false and numberOfLevels to 0. Each of the three door sets defaults
	 * to a MaintenanceDoorsInfo built by a fresh MaintenanceDoorsInfo.Builder.
	 */
	public static abstract class Builder<T extends Builder<T>> extends
			TTMessage.Builder<T> {
		private boolean warningSignalOn;
		private boolean pairingNotificationsEnabled;
		private boolean lifterShuttleLightBarrierBreached;
		private boolean emergencyStopTriggered;
		/**
		 * Each builder creates its own default instances when it is constructed.
		 */
		private MaintenanceDoorsInfo activeMaintenanceAccesses = 
				new MaintenanceDoorsInfo.Builder().build();
		
		private MaintenanceDoorsInfo pendingMaintenanceRequests =
				new MaintenanceDoorsInfo.Builder().build();
		private MaintenanceDoorsInfo doorsOpened = 
				new MaintenanceDoorsInfo.Builder().build();
		private int numberOfLevels;

		public Builder() {

		}

		@Override
		public AisleStatusMessage build() {
			return new AisleStatusMessage(this);
		}

		public T numberOfLevels(int numberOfLevels)  {
			this.numberOfLevels = numberOfLevels;
			return self();
		}
		
		/**
		 * The no-argument variants only ever set a flag to true, while the boolean variants can
		 * also clear it. Emergency stop has only the boolean form.
		 */
		public T pairingNotificationsEnabled() {
			this.pairingNotificationsEnabled = true;
			return self();
		}

		public T pairingNotificationsEnabled(boolean enabled) {
			this.pairingNotificationsEnabled = enabled;
			return self();
		}

		public T lifterShuttleLightBarrierBreached() {
			this.lifterShuttleLightBarrierBreached = true;
			return self();
		}
		
		public T lifterShuttleLightBarrierBreached(boolean breached) {
			this.lifterShuttleLightBarrierBreached = breached;
			return self();
		}
		
		public T warningSignalOn() 	{
			this.warningSignalOn = true;
			return self();
		}
		
		public T warningSignalOn(boolean warningSignalOn) {
			this.warningSignalOn = warningSignalOn;
			return self();
		}
		
		public T emergencyStopTriggered(boolean enabled) {
			emergencyStopTriggered = enabled;
			return self();
		}
		
		/**
		 * Fills pendingAccessRequests, which getPendingAccessRequests returns.
		 */
		public T pendingMaintenanceRequests(MaintenanceDoorsInfo value) {
			this.pendingMaintenanceRequests = value;
			return self();
		}
		
		public T doorsOpened(MaintenanceDoorsInfo value) {
			this.doorsOpened = value;
			return self();
		}
		
		/**
		 * Fills activeMaintenanceAccesses; the setter name is shorter than the field it fills.
		 */
		public T activeMaintenance(MaintenanceDoorsInfo value) {
			this.activeMaintenanceAccesses = value;
			return self();
		}
	}

	/**
	 * Combines the same eight fields that equals compares, starting from the base hash, so equal
	 * messages hash equally.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + numberOfLevels;
		result = prime * result + this.aisleDoorsOpened.hashCode();
		result = prime * result + this.pendingAccessRequests.hashCode();
		result = prime * result + this.activeMaintenanceAccesses.hashCode();
		
		result = prime * result + (pairingNotificationEnabled ? 1 : 0);
		result = prime * result + (lifterShuttleLightBarrierBreached ? 1 : 0);
		result = prime * result + (warningSignalOn ? 1 : 0);
		result = prime * result + (emergencyStopTriggered ? 1 : 0);
		
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Base fields are compared first. The class check then ensures the cast below only sees
		// this exact type, not a subclass.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		AisleStatusMessage other = (AisleStatusMessage) obj;
		if (this.numberOfLevels != other.numberOfLevels)
			return false;
		if (!this.aisleDoorsOpened.equals(other.aisleDoorsOpened))
			return false;
		if (!this.pendingAccessRequests.equals(other.pendingAccessRequests))
			return false;
		if (!this.activeMaintenanceAccesses.equals(other.activeMaintenanceAccesses))
			return false;
		if(this.pairingNotificationEnabled != other.pairingNotificationEnabled)
			return false;
		if (this.lifterShuttleLightBarrierBreached != other.lifterShuttleLightBarrierBreached) 
			return false;
		if (this.warningSignalOn != other.warningSignalOn)
			return false;
		if(this.emergencyStopTriggered != other.emergencyStopTriggered) 
			return false;
		return true;
	}	

	
	/**
	 * Writes the key "activeMaintenaceAccesses" as spelled here, matching the key in
	 * toTelegramLog.
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("header", getHeader().toString())
				.add("aisle", getAisleId())				
				.add("numberOfLevels", this.numberOfLevels)
				.add("doorOpened", this.aisleDoorsOpened)
				.add("pendingAccessRequests", this.pendingAccessRequests)
				.add("activeMaintenaceAccesses", this.activeMaintenanceAccesses)
				.add("pairingNotificationEnabled", this.pairingNotificationEnabled)
				.add("lifterShuttleLightBarrierBreached", this.lifterShuttleLightBarrierBreached)
				.add("warningSignalOn", this.warningSignalOn)
				.add("emergencyStopTriggered", this.emergencyStopTriggered)
				.toString();
	}
	
	/**
	 * Door sets go through TelegramLogger's formatting helper, and booleans print as true or
	 * false, e.g. "...|warningSignalOn=true|emergencyStopTriggered=false".
	 */
	@Override
	public String toTelegramLog() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("numberOfLevels=");
		builder.append(this.numberOfLevels);
		builder.append("|doorOpened=");
		builder.append(TelegramLogger.getTelegramLogger().logHelperFormatMaintenanceDoorsInfo(aisleDoorsOpened));
		builder.append("|pendingAccessRequests=");
		builder.append(TelegramLogger.getTelegramLogger().logHelperFormatMaintenanceDoorsInfo(pendingAccessRequests));
		builder.append("|activeMaintenaceAccesses=");
		builder.append(TelegramLogger.getTelegramLogger().logHelperFormatMaintenanceDoorsInfo(activeMaintenanceAccesses));
		builder.append("|pairingNotificationEnabled=");
		builder.append(pairingNotificationEnabled);
		builder.append("|lifterShuttleLightBarrierBreached=");
		builder.append(lifterShuttleLightBarrierBreached);
		builder.append("|warningSignalOn=");
		builder.append(warningSignalOn);
		builder.append("|emergencyStopTriggered=");
		builder.append(emergencyStopTriggered);

		return builder.toString();
	}	

}
