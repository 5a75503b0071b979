/*
 * Mutable int wrapper. The inherited Number conversions and toString all read the value through
 * getNumber.
 */
package com.fenbevan.common.counter;

public final class MutableInt extends MutableNumber implements Comparable {

  private static final long serialVersionUID = -8627900432182223118L;

  int value;

  public MutableInt() {
    super();
    value = 0;
  }

  public MutableInt(int num) {
    super();
    value = num;
  }

  public final Integer getValue() {
    return value;
  }

  public final void setValue(Number value) {
    // intValue truncates toward zero, so 3.9 stores 3.
    this.value = value.intValue();
  }

  @Override
  public final Number getNumber() {
    return value;
  }

  @Override
  protected final Object clone() {
    // Builds a new instance rather than calling Object.clone, so no Cloneable check is involved.
    return new MutableInt(value);
  }

  @Override
  public final int compareTo(Object obj) {
    // Only Integer arguments pass the cast; any other type throws. Example: 5 compared with 7
    // gives -1.
    Integer num = (Integer) obj;
    return value == num.intValue() ? 0 : (value > num.intValue() ? 1 : -1);
  }

}
