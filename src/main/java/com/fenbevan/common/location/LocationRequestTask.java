package com.fenbevan.common.location;

/**
 * Requests the current location from the owner's client.
 */
final class LocationRequestTask implements Runnable {

  final LocationService owner;

  LocationRequestTask(LocationService service) {
    owner = service;
  }

  @Override
  public final void run() {
    owner.client.requestLocation();
  }

}
