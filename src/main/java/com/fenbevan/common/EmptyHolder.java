/*
 * Declares a final class with no fields or methods.
 */
package com.fenbevan.common;

public final class EmptyHolder {
}
