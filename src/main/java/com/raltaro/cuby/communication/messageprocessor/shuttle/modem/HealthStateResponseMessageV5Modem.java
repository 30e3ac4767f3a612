/*
 * Same health-state encoding as version 4, but writes version byte 5.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

public class HealthStateResponseMessageV5Modem extends HealthStateResponseMessageV4Modem {
  @Override
  protected int getShuttleVersion() {
    return 5;
  }
}
