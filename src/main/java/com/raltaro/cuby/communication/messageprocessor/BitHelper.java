/*
 * Tests one bit of a byte, or builds a byte with only one bit set.
 */
package com.raltaro.cuby.communication.messageprocessor;

public class BitHelper {
  public static boolean isBitSet(byte aValue, int aBit) {
    return (aValue & (1 << aBit)) != 0;
  }

  public static byte setBit(int pos) {
     byte my_byte = 0;
     return (byte)(my_byte |= (1 << pos));
  } 
}
