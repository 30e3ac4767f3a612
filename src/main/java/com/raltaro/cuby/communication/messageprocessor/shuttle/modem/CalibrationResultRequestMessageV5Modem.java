/*
 * Calibration result request modem that writes version 5 into the V4/V5 header.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

public class CalibrationResultRequestMessageV5Modem extends CalibrationResultRequestMessageV4Modem {

  @Override
  protected int getShuttleVersion() {
    return 5;
  }

}
