/*
 * Empty marker type with no methods; LocationService only stores and clears a reference to it.
 */
package com.fenbevan.common.location;

public interface LocationCallback {
}
