/*
 * Carries an aisle id, a notification type and a list of aisle notifications, and packs them into
 * one fixed-size byte telegram. A self-typed builder collects the fields. serialize writes the
 * aisle id from the TTMessage base, then the type code, then each notification's own bytes in list
 * order.
 */
package com.raltaro.cuby.communication.messages.aisle;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class AisleNotificationMessage extends TTMessage {
	/**
	 * Number of notification slots in the telegram, and the most that serialize can hold.
	 */
	static final public int MAX_NUMBER_OF_NOTIFICATIONS = 64;
	
	private final AisleNotificationType notificationType;
	private final ArrayList<AisleNotification> notifications;
	
	public AisleNotificationMessage(Builder<?> builder) {
		super(builder);
		notificationType = builder.notificationType;
		notifications = builder.notifications;
	}
	


	public AisleNotificationType getNotificationType() {
		return notificationType;
	}

	public ArrayList<AisleNotification> getNotifications() {
		return notifications;
	}

	/**
	 * Layout is 2 bytes of aisle id (big-endian, the ByteBuffer default), 1 byte of type code,
	 * then 41-byte notification slots: 3 + 64 * 41 = 2627 bytes, always returned in full. Unused
	 * slots stay zero, and a slot whose first byte is 0 makes AisleNotification.deserialize return
	 * null. A 65th notification would raise BufferOverflowException.
	 */
	public byte[] serialize()
	{
		//64 notifications of 41 Bytes each => 2624 Bytes, starting with 2 bytes aisle-id and 1 byte notification-type
		ByteBuffer buffer = ByteBuffer.allocate(3 + MAX_NUMBER_OF_NOTIFICATIONS * AisleNotification.BASIC_SIZE);
		// The cast keeps only the low 16 bits of the aisle id.
		buffer.putShort((short)this.getAisleId());
		buffer.put((byte)notificationType.getCode());
		
		Iterator<AisleNotification> iter = notifications.iterator();
		while(iter.hasNext())
		{
			buffer.put(iter.next().serialize());
		}
		
		return buffer.array();
	}
	
	public static Builder<?> getBuilder() {
		return new Builder2();
	}

	private static class Builder2 extends Builder<Builder2> {

		@Override
		protected Builder2 self() {
			return this;
		}
	}

	public static abstract class Builder<T extends Builder<T>> extends
			TTMessage.Builder<T> {
		/**
		 * Neither field has a default, so serialize needs both set and toTelegramLog needs the
		 * list.
		 */
		private AisleNotificationType notificationType;
		private ArrayList<AisleNotification> notifications;
		
		@Override
		public T header(TTHeader header) {
			super.header(header);

			return self();
		}

		public T notifications(ArrayList<AisleNotification> notifications) {
			this.notifications = notifications;

			return self();
		}
		
		public T notificationType(AisleNotificationType type) {
			this.notificationType = type;

			return self();
		}

		@Override
		public AisleNotificationMessage build() {
			return new AisleNotificationMessage(this);
		}
	}



	/**
	 * Entries are joined with ";" and have no trailing separator, e.g.
	 * "notificationType=ERROR|notifications=[a;b]".
	 */
	@Override
	public String toTelegramLog() {
		StringBuilder builder = new StringBuilder();
		
		builder.append("notificationType=");
		builder.append(this.notificationType);
		builder.append("|notifications=[");
		Iterator<AisleNotification> iter = notifications.iterator();
		while(iter.hasNext()) {
			builder.append(iter.next().toString());
			if (iter.hasNext()) {
				builder.append(";");
			}
		}
		builder.append("]");

		return builder.toString();
	}
}
