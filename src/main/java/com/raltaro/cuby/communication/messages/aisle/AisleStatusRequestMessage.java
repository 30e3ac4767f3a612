/*
 * Request message naming a lifter within the aisle given by the TTMessage base. The builder
 * defaults the lifter id to 0, and equals, hashCode and toString add that id to the base fields.
 */
package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;

public class AisleStatusRequestMessage extends TTMessage {

	private final int lifterId;



	/**
	 * 
	 * @param builder the builder for the message
	 */
	public AisleStatusRequestMessage(Builder<?> builder) {
		super(builder);
		lifterId = builder.lifterId;
	}


	public int getLifterId() 
	{
		return lifterId;
	}



	/**
	 * Adds the lifter id to the base hash, matching the one extra field that equals compares.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + lifterId;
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
		AisleStatusRequestMessage other = (AisleStatusRequestMessage) obj;
		if (this.lifterId != other.lifterId)
			return false;
		return true;
	}

	/**
	 * 
	 * 
	 * @return the builder for a {@link AisleStatusRequestMessage}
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

	public static abstract class Builder<T extends Builder<T>> extends TTMessage.Builder<T> 
	{
		/**
		 * Stays 0 unless lifterId is called; toTelegramLog treats 0 and any negative id alike.
		 */
		private int lifterId = 0;

		public Builder() {

		}

		public T lifterId(int lifterId) 
		{
			this.lifterId = lifterId;
			return self();
		} 

		@Override
		public AisleStatusRequestMessage build() {
			return new AisleStatusRequestMessage(this);
		}

	}

	
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("header", getHeader().toString())
				.add("aisle", getAisleId())				
				.add("lifter", this.lifterId)
				.toString();
	}


	/**
	 * Returns an empty string for ids of 0 or below, and otherwise e.g. "lifterId=7". The
	 * StringBuilder is used only on the second path.
	 */
	@Override
	public String toTelegramLog() {
		StringBuilder builder = new StringBuilder();

		if (this.lifterId <= 0) {
			return "";
		}
		
		return builder.append("lifterId=").append(this.lifterId).toString();
	}
}
