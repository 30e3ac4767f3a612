package com.raltaro.cuby.communication.messages.aisle;

import com.google.common.base.MoreObjects;

import java.nio.ByteBuffer;
import java.util.Calendar;

/**
 * Fixed 41-byte record: 32 bytes schematic id, 8 bytes timestamp, 1 byte notification code.
 */
public class AisleNotification {
	public static final int BASIC_SIZE = 41;
	
	private final String schematicId;
	private final long timeStamp;
	private final int notificationCode;
	
	public AisleNotification(String schematicId, long timeStamp, int notificationCode){
		this.schematicId = schematicId;
		this.timeStamp = timeStamp;
		this.notificationCode = notificationCode;
	}
	
	public String getSchematicId(){
		return this.schematicId;
	}
	
	public long getTimeStamp(){
		return this.timeStamp;
	}

	public int getNotificationCode(){
		return this.notificationCode;
	}
	
	public byte[] serialize()
	{
		ByteBuffer buffer = ByteBuffer.allocate(BASIC_SIZE);
		
		// Only the low byte of each char is kept. The id must fit in 32 chars: any excess is
		// overwritten by the timestamp, and an id over 41 chars overflows the buffer.
		for (char c: schematicId.toCharArray()){
			buffer.put((byte)(0xFF & c));
		}

		// Jumps to the timestamp slot whatever the id length, leaving the unused id bytes zero.
		buffer.position(32);
		
		//TimeStamp-Serializing: 
		//	-> 1 Byte each: Year (2 digits), Month, Day, Hour, Minute, Second, Milliseconds / 10
		//	-> last Byte: upper 4Bit: last Millisecond digit; lower 4Bit: Weekday
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeStamp);
		buffer.put((byte)(cal.get(Calendar.YEAR) % 100));
		// Calendar months are 0-based, so the wire value is 1-12.
		buffer.put((byte)(cal.get(Calendar.MONTH) + 1));
		buffer.put((byte)cal.get(Calendar.DAY_OF_MONTH));
		buffer.put((byte)cal.get(Calendar.HOUR_OF_DAY));
		buffer.put((byte)cal.get(Calendar.MINUTE));
		buffer.put((byte)cal.get(Calendar.SECOND));
		// For example, 437 ms is sent as 43 here and 7 in the upper nibble of the next byte.
		buffer.put((byte)(cal.get(Calendar.MILLISECOND) / 10));
		int lastMillisecond = cal.get(Calendar.MILLISECOND) % 10;
		int weekday = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar weekdays run 1 (Sunday) to 7, so they fit in the lower nibble.
		buffer.put((byte)((lastMillisecond << 4) | weekday));
		
		// Only the low 8 bits of the code are sent.
		buffer.put((byte)notificationCode);
		
		return buffer.array();
	}
	
	public static AisleNotification deserialize(byte[] notificationBytes)
	{
		// A zero first byte marks an unused slot of the zero-filled message buffer. The array must
		// hold at least 41 bytes, or the reads below underflow.
		if (notificationBytes == null || notificationBytes[0] == 0)
		{
			return null;
		}
		
		ByteBuffer buffer = ByteBuffer.wrap(notificationBytes);
		
		//SchematicId-Deserializing
		StringBuilder schematicId = new StringBuilder();
		int schematicIdMaxSize = 32;
		for (int i = 0; i < schematicIdMaxSize; i++)
		{
			char c = (char)(0xFF & buffer.get());
			if (c == 0)
			{
				break;
			}
			
			schematicId.append(c);
		}
		
		// Skips any remaining id padding so the timestamp is read from offset 32.
		buffer.position(schematicIdMaxSize);
		
		//TimeStamp-Deserializing: 8 Bytes in total
		int year = buffer.get() & 0xFF;
		if (year < 90)
		{
			//year given so far only consists of 2 digit (e.g. 18 instead of 2018)
			//=> we need special handling for this:
			//	-> "years" smaller 90 are assumed to be part of 21st century
			//	-> "years" from 90 on are assumed to be part of 20th century
			year += 2000;
		} else {
			year += 1900;
		}
		
		int month = buffer.get() & 0xFF;
		int day = buffer.get() & 0xFF;
		int hour = buffer.get() & 0xFF;
		int minute = buffer.get() & 0xFF;
		int second = buffer.get() & 0xFF;

		//10ms-Intervals
		int milliseconds = (buffer.get() & 0xFF) * 10;
		byte lastTimeStampByte = buffer.get();
		// For example, bytes 43 and 0x72 give 430 + 7 = 437 ms. The weekday nibble is not used to
		// build the time.
		milliseconds += (lastTimeStampByte & 0xF0) >> 4;
		int weekday = lastTimeStampByte & 0x0F;
		
		Calendar cal = Calendar.getInstance();
		// Without clear(), fields not set below would keep values from the current time.
		cal.clear();
		// Interpreted in the default time zone, as in serialize, so a round trip keeps the same
		// instant only when both sides share a zone.
		cal.set(year, month - 1, day, hour, minute, second);
		// The six-argument set has no millisecond field.
		cal.set(Calendar.MILLISECOND, milliseconds);
		
		//Notification-Code Deserializing
		int notificationCode = buffer.get() & 0xFF;
		
		return new AisleNotification(schematicId.toString(), cal.getTimeInMillis(), notificationCode);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("schematicId", schematicId).add("timeStamp", timeStamp)
				.add("notificationCode", notificationCode).toString();
	}
}
