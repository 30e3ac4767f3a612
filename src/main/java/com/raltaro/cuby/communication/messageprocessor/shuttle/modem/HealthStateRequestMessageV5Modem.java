/*
 * Health state request modem that differs from the V4 one only by writing version 5.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

public class HealthStateRequestMessageV5Modem extends HealthStateRequestMessageV4Modem {

  @Override
  protected int getShuttleVersion() {
    return 5;
  }

}
