/*
 * Lists the device kinds that telegram log lines are tagged with.
 */
package com.raltaro.cuby.communication;

public enum TelegramDevice {
    AISLE, SHUTTLE, LIFTER, INPUT_CONVEYOR
}
