/*
 * Number base class whose value lives in a subclass. Each conversion, equals and toString forward
 * to getNumber, so a subclass only has to supply that method.
 */
package com.fenbevan.common.counter;

public abstract class MutableNumber<T extends Number> extends Number {

  private static final long serialVersionUID = 5563404573233796104L;

  public abstract T getNumber();

  @Override
  public final byte byteValue() {
    return getNumber().byteValue();
  }

  @Override
  public final double doubleValue() {
    return getNumber().doubleValue();
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this)
      return true;
    // The argument's own equals decides the result. A MutableInt holding 5 equals Integer 5 and
    // another MutableInt holding 5, but not Long 5, because Integer.equals requires an Integer.
    if (obj instanceof Number)
      return ((Number) obj).equals(getNumber());
    return false;
  }

  @Override
  public final float floatValue() {
    return getNumber().floatValue();
  }

  @Override
  public final int intValue() {
    return getNumber().intValue();
  }

  @Override
  public final long longValue() {
    return getNumber().longValue();
  }

  @Override
  public final short shortValue() {
    return getNumber().shortValue();
  }

  @Override
  public final String toString() {
    return getNumber().toString();
  }

}
