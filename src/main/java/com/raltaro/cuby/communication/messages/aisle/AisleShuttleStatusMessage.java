/*
 * Reports one shuttle's state at one level of an aisle, and is built through a self-typed builder
 * layered on TTMessage.Builder. Equality and hashing add level and state to the base fields, and
 * toTelegramLog renders only those two.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;

public class AisleShuttleStatusMessage extends TTMessage {

	private final int level;
	private final AisleShuttleState shuttleState;

	public AisleShuttleStatusMessage(Builder<?> builder) {
		super(builder);
		this.level = builder.level;
		this.shuttleState = builder.shuttleStatus;
	}

	public int getLevel() {
		return level;
	}

	public AisleShuttleState getShuttleState() {
		return shuttleState;
	}

	public static Builder<?> getBuilder() {
		return new Builder2();
	}

	/**
	 * The only concrete builder. Its self() returns it, so chained setters from TTMessage.Builder
	 * keep the concrete type.
	 */
	private static class Builder2 extends Builder<Builder2> {

		@Override
		protected Builder2 self() {
			return this;
		}
	}

	public static abstract class Builder<T extends Builder<T>> extends
			TTMessage.Builder<T> {

		private int level;
		/**
		 * If unset, the state stays null; hashCode maps that to 0 and toTelegramLog prints "null".
		 */
		private AisleShuttleState shuttleStatus;

		@Override
		public AisleShuttleStatusMessage build() {
			return new AisleShuttleStatusMessage(this);
		}

		public T level(int level) {
			this.level = level;
			return self();
		}

		public T shuttleStatus(AisleShuttleState value) {
			this.shuttleStatus = value;
			return self();
		}
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("header", getHeader().toString())
				.add("aisle", getAisleId())				
				.add("y", this.level)
				.add("state", this.shuttleState)				
				.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + this.level;
		result = prime * result + ((this.shuttleState == null) ? 0 : this.shuttleState.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		AisleShuttleStatusMessage other = (AisleShuttleStatusMessage) obj;
		if (this.level != other.level)
			return false;
		// Enum constants are singletons, so identity comparison is enough and also handles null.
		if (this.shuttleState != other.shuttleState)
			return false;
		return true;
	}

	/**
	 * E.g. level 3 in AUTO gives "level=3|shuttleState=AUTO".
	 */
	@Override
	public String toTelegramLog() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("level=");
		builder.append(this.level);
		builder.append("|shuttleState=");
		builder.append(this.shuttleState);

		return builder.toString();
	}	

}
