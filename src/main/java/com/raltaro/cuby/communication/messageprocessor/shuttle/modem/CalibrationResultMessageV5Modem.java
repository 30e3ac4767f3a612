/*
 * Same calibration result frame as the V4 modem, stamped with version 5.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

public class CalibrationResultMessageV5Modem extends CalibrationResultMessageV4Modem {

  @Override
  protected int getShuttleVersion() {
    return 5;
  }

}
