/*
 * Declares how a message renders its content for the telegram log.
 */
package com.raltaro.cuby.communication.messages;

public interface IMessage {
	public String toTelegramLog();
}
