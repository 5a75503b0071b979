package com.fenbevan.common.collection;

/**
 * Plain mutable pair of ints; both start at zero.
 */
public final class IntPair {

  public int x = 0;
  public int y = 0;

}
