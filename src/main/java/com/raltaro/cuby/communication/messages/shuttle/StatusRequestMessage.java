/*
 * Carries a shuttle status request that holds only the fields of the base shuttle message. Its
 * builder mirrors StatusMessage's: the private Builder2 fixes the self type, and header() copies
 * the header's aisle, level and shuttle ids into the inherited setters.
 */
package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;

public class StatusRequestMessage extends ShuttleMessage {

	protected StatusRequestMessage(Builder<?> builder) {
		super(builder);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
					.addValue(super.toString())
					.toString();
	}

	public static StatusRequestMessage.Builder<?> getBuilder() {
		return new Builder2();
	}

	private static class Builder2 extends Builder<Builder2> {
		@Override
		protected Builder2 self() {
			return this;
		}
	}

	public abstract static class Builder<T extends Builder<T>> extends ShuttleMessage.Builder<T> {
		
		@Override
		public T header(ShuttleMessageHeader header) {
			this.header = header;
			// cascade to ShuttleMessage Builder
			this.aisleId(header.getAisleId());
			this.levelId(header.getLevelId());
			this.shuttleId(header.getShuttledId());
			return self();
		}
		
		@Override
		public StatusRequestMessage build() {
			return new StatusRequestMessage(this);
		}
	}

}
