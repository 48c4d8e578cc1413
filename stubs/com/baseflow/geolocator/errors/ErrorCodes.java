// Stand-in for the geolocator plugin's ErrorCodes: only what this project uses. Each code has a description.
package com.baseflow.geolocator.errors;

public enum ErrorCodes {
  errorWhileAcquiringPosition("Error while acquiring the position."),
  locationServicesDisabled("Location services are disabled.");

  private final String description;

  ErrorCodes(String description) {
    this.description = description;
  }

  public String toDescription() {
    return description;
  }


}
