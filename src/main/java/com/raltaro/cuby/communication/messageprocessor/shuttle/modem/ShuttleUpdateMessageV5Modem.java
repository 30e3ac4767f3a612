/*
 * Version 4 update layout, written with version byte 5 instead.
 */
package com.raltaro.cuby.communication.messageprocessor.shuttle.modem;

public class ShuttleUpdateMessageV5Modem extends ShuttleUpdateMessageV4Modem {
  @Override
  protected int getShuttleVersion() {
    return 5;
  }

}
