/*
 * Version 4 log layout that differs only by writing version byte 5.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

public class ShuttleLogMessageV5Modem extends ShuttleLogMessageV4Modem {
  @Override
  protected int getShuttleVersion() {
    return 5;
  }
}
